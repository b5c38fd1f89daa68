package kr.co.selritra.selritra_en;

/** The walking course: RecommnedBest's list over tt10.db's monument_marche, stop by stop. */
public class RecommnedMarche extends RecommnedBest {

    public RecommnedMarche() {
        SQL = "select * from monument_marche";
    }
}
