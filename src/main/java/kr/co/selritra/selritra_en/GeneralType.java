/*
 * Shows four picture cards in a vertical list. Tapping a card starts the screen at the same index
 * of TARGETS, with NEW_TASK and CLEAR_TOP. The toolbar's arrow finishes the screen, and the drawer
 * reaches the same seven screens as All_Monument's drawer. Back closes an open drawer first. On
 * destroy, the window's whole view tree is handed to RecycleUtils.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.util.ArrayList;

/**
 * General-information hub, the drawer's nav_selritra: the counterpart of Type_Monument, with one
 * picture card for each of GeneralInfo, Transport, HotelView and FinanceXchange.
 */
public class GeneralType extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /** Card order: the tapped position opens the screen at the same index. */
    static final Class<?>[] TARGETS = {GeneralInfo.class, Transport.class, HotelView.class, FinanceXchange.class};

    /**
     * Card order must match TARGETS, because a tap indexes TARGETS by the tapped position:
     * position 2 (general_btn03) opens HotelView.
     */
    ArrayList<MyTypeMonumentItem> list;
    TypeMonumentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_type);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        list = new ArrayList<>();
        list.add(new MyTypeMonumentItem(R.drawable.general_btn01));
        list.add(new MyTypeMonumentItem(R.drawable.general_btn02));
        list.add(new MyTypeMonumentItem(R.drawable.general_btn03));
        list.add(new MyTypeMonumentItem(R.drawable.general_btn04));
        adapter = new TypeMonumentAdapter(this, list);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The tapped position indexes TARGETS directly, so every card added to the list needs a
        // target at the same index.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(
                getApplicationContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getApplicationContext(), TARGETS[position]);
                // CLEAR_TOP closes the screens above a target that already runs in this task,
                // rather than stacking another copy of it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            // Long presses do nothing on this screen.
            @Override
            public void onItemLongClick(View v, int position) {
            }
        }));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** The same targets as Type_Monument's drawer. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For an id not listed, target stays null: nothing starts, but the drawer still closes.
        Class<?> target = null;
        if (id == R.id.nav_camera) target = MainActivity.class;
        else if (id == R.id.nav_selritra) target = GeneralType.class;
        else if (id == R.id.nav_gallery) target = All_Monument.class;
        else if (id == R.id.nav_slideshow) target = Type_Monument.class;
        else if (id == R.id.nav_slideshow1) target = Recommend.class;
        else if (id == R.id.nav_manage) target = Schedule.class;
        else if (id == R.id.nav_share) target = Admin.class;
        if (target != null) {
            Intent intent = new Intent(getApplicationContext(), target);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled and shows it as selected.
        return true;
    }

    @Override
    protected void onDestroy() {
        // The decor view is the window's root view, so every view of this screen goes to
        // RecycleUtils, and this runs before the activity's own teardown in super.onDestroy().
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
