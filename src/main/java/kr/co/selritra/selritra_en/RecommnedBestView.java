package kr.co.selritra.selritra_en;

/** The best views of Paris: RecommnedBest's list over tt10.db's monument_view. */
public class RecommnedBestView extends RecommnedBest {

    public RecommnedBestView() {
        SQL = "select * from monument_view";
    }
}
