/*
 * Builds the emergency-guide screen. It inflates the fragment layout, fills a list with twelve
 * fixed cards, each with an icon, a title and a one-line description, and shows them in a vertical
 * RecyclerView through UrgenAdapter. Tapping a card starts DialogUrgence and passes the tapped
 * position as the "code" extra, so the order of the cards decides which code each entry sends.
 * Long presses do nothing.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

//긴급상황 안내
public class InfoFragment7 extends Fragment {

    /**
     * Kept as a field because the click callback, which runs after onCreateView returns, uses its
     * context to build the Intent.
     */
    ViewGroup rootView;
    UrgenAdapter adapter;
    ArrayList<UrgenceCardItem> list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.info_fragment7, container, false);

        // The list is filled after the adapter is built, but before setAdapter attaches it to the
        // view.
        list = new ArrayList<UrgenceCardItem>();
        adapter = new UrgenAdapter(rootView.getContext(), list);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false);

        // The order of these adds fixes positions 0 to 11, and each position is sent as "code".
        // For example, the first card sends 0 and the third (danger_ic_04) sends 2. The icon
        // numbers skip 03, so a drawable's number is not position + 1.
        list.add(new UrgenceCardItem(R.drawable.danger_ic_01, "여권분실&도난", "여권을 분실하거나 도난당했을때"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_02, "현금분실&도난", "여행경비를 분실하거나 도난당했을때"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_04, "항공권 분실&도난", "항공권을 분실하거나 도난당했을때"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_05, "수하물 분실$도난", "수하물을 분실하거나 도난당했을때"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_06, "부당한 체포","뜻하지 않게 경찰에 체포되었을때"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_07, "인질,납치","납치가 되어 인질이 된 경우"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_08, "교통사고","교통사고 당했을때 행동요령"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_09, "자연재해","지진,태풍,홍수등 자연재해를 당했을때"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_10, "시위,전쟁","대규모 시위가 일어났을 경우"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_11, "테러,폭발","테러나 폭발이 일어난 경우"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_12, "마약소지,운반","마약소지 절대 금지"));
        list.add(new UrgenceCardItem(R.drawable.danger_ic_13, "여행중 사망","동행자가 여행중 사망한 경우"));

        recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, this list does not coordinate scrolling with a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // Tap and long-press detection is handled by RecyclerViewOnItemClickListener. This call
        // passes getContext() rather than the root view's context.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(rootView.getContext(), DialogUrgence.class);
                intent.putExtra("code", position);
                // NEW_TASK lets the activity start from a context that is not an Activity.
                // CLEAR_TOP removes any activities above an existing DialogUrgence instance so
                // that instance comes to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return rootView;
    }
}
