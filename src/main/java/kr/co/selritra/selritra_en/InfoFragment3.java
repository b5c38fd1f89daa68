/*
 * Shows a fixed, scrollable list of yearly festivals and events as cards. onCreateView creates the
 * list, hands it to FeteCardAdapter and fills it with insertdata. It then attaches a vertical
 * LinearLayoutManager and the adapter to the RecyclerView. There is no tap listener, so the cards
 * are display only. All content comes from string and drawable resources plus the literals in
 * insertdata.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class InfoFragment3 extends Fragment {

    ViewGroup rootView;

    FeteCardAdapter adapter;
    ArrayList<FeteCardItem> fetelist;

    Activity activity = getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.info_fragment3,container,false);
        // The list must exist before the adapter and insertdata use it. insertdata runs before the
        // adapter is attached, so the first layout already sees every card.
        fetelist = new ArrayList<FeteCardItem>();
        adapter = new FeteCardAdapter(rootView.getContext(),fetelist);
        insertdata();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off, so the RecyclerView does not share its drags with a
        // nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        return rootView;
    }
    /**
     * Adds 22 cards in calendar order, January to December. Each takes a localized text resource,
     * an image, the French event name, an English name, a website without scheme, the month number
     * as a string and a month name. March holds 2 cards, June 3, July 5, September 2 and October
     * 3. Some entries pass an empty string for the English name or the website.
     */
    public void insertdata(){
        // Month numbers are passed as strings, not ints, from "1" up to "12".
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete1),R.drawable.common_img01,"Nouvel An","New Year, Metro free boarding","","1","Janvier"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete2),R.drawable.common_img02,"Nouvel An Chinois","Chinese New Year","","2","Fevrier"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete3),R.drawable.common_img03,"Printemps des poets","Spring of Poets","www.printempsdespoetes.com","3","Mars"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete4),R.drawable.common_img04,"Salon du Livre","Book fair","www.salondulivreparis.com","3","Mars"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete5),R.drawable.common_img05,"Marathon de Paris","Marathon","www.schneiderelectricparismarathon.com/fr","4","Avril"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete6),R.drawable.common_img06,"Nuit des Mueses","Museum night","www.huitdesmusees.culture.fr","5","Mai"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete7),R.drawable.common_img07,"Gay Pride","Gay parade","www.gaypride.fr ","6","Juin"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete8),R.drawable.common_img08,"Fete de la Musique","Music Festival","www.fetedelamusique.culture.fr","6","Juin"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete9),R.drawable.common_img09,"Solidays ","Solidays","www.solidays.orgculture.fr","6","Juin"));
        // From this card on the month names are in English, while the cards before it use French
        // names.
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete10),R.drawable.common_img10,"Paris Cinema","Film Day","www.pariscinema.org","7","July "));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete11),R.drawable.common_img11,"Chasse au Tersor","Treasure hunt","www.tresorsdeparis.fr ","7","July"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete12),R.drawable.common_img12,"Fete Nationale","National holiday","","7","July"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete13),R.drawable.common_img13,"Paris Plage","Paris Beach","www.paris.fr/parisplages","7","July"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete14),R.drawable.common_img14,"Paris Quartier d'Ete","Summer Area in Paris","www.quartierdete.com","7","July"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete15),R.drawable.common_img15,"Rock en Seine","Rock en Seine","www.rockenseine.com","8","August "));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete16),R.drawable.common_img16,"Journees du Patrimoine","","www.journees-du-patrimoine.cityvox.com","9","September"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete17),R.drawable.common_img17,"Fete dea Jardin de Paris","Paris Garden Festival","www.paris.fr","9","September"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete18),R.drawable.common_img18,"Nuits Blanches","Night of the Night","","10","October"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete19),R.drawable.common_img19,"FIAC ","International Contemporary Art Fair","www.fiac.com/paris","10","October"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete20),R.drawable.common_img20,"Salon du Chocolat","Chocolate Museum","www.salonduchocolat.fr","10","October"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete21),R.drawable.common_img21,"Salon de la Photo","Photo fair","www.lesalondelaphoto.com","11","November"));
        fetelist.add(new FeteCardItem(getResources().getString(R.string.fete22),R.drawable.common_img22,"Priode de Noel","Christmas period","","12","December"));
    }
}
