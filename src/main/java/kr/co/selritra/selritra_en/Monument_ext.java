package kr.co.selritra.selritra_en;

/**
 * The page of a restaurant or a shop (Fragment4, Fragment7), opened with the same extras as
 * Monument ("title", "title_origin", "title_id") and showing the same page: header, texts from the
 * place's strings, photos, nearby places and maps. It is Monument itself under the name that those
 * lists start, so both kinds of place share one page.
 */
public class Monument_ext extends Monument {
}
