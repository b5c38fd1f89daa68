package kr.co.selritra.selritra_en;

/**
 * 유투브 API 설정 파일
 */
public final class Config {
    public static final String YOUTUBE_API="YOUR_YOUTUBE_API_KEY";


    /**
     * Constants only; never instantiated.
     */
    private Config() {
    }
}
