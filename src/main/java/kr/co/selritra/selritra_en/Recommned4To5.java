package kr.co.selritra.selritra_en;

/** A 4 to 5 day trip: Recommned2To3 with all five day pages. */
public class Recommned4To5 extends Recommned2To3 {

    public Recommned4To5() {
        days = 5;
    }
}
