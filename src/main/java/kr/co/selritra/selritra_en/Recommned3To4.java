package kr.co.selritra.selritra_en;

/** A 3 to 4 day trip: Recommned2To3 with the first four day pages. */
public class Recommned3To4 extends Recommned2To3 {

    public Recommned3To4() {
        days = 4;
    }
}
