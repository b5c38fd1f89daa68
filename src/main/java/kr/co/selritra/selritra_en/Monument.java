/*
 * Shows the detail screen for one place, keyed by the title_id extra of the launching intent. Text
 * views are filled from string resources named title_id plus a suffix, photos come from an asset
 * folder of that name, and nearby places come from a local SQLite table. A Google map is centered
 * on the place's coordinates. The drawer header and background are filled from other local
 * databases, so onCreate must call openDatabase before skinContent and setSkin. Taps lead to Maps
 * navigation or a web fallback, a fullscreen photo, schedule entry, a larger map, or a new
 * instance of this screen for a nearby place.
 */
package kr.co.selritra.selritra_en;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class Monument extends AppCompatActivity implements OnMapReadyCallback, NavigationView.OnNavigationItemSelectedListener {
	/**
	 * adapter is built over albumList, the same list object prepareAlbum fills, so photos appear
	 * only after its notifyDataSetChanged call.
	 */
	private AlbumsAdapter adapter;
	/**
	 * adapter1 is built over albumList1, which prepareAlbum2 clears and refills; the click
	 * listener on recyclerView1 reads that list by position, so the list order is the on-screen
	 * order.
	 */
	private AroundMonumentAdapter adapter1;
	private ArrayList<Album> albumList;
	private ArrayList<Album2> albumList1;
	RecyclerView recyclerView;
	RecyclerView recyclerView1;

	// 스킨 변화 관련
	NavigationView navigationView;
	/**
	 * The three helpers are created in openDatabase and closed in onDestroy; db2 feeds the drawer
	 * header in skinContent and db4 the drawer background in setSkin.
	 */
	DBHelper helper2;
	DBHelper3 helper3;
	DBHelper4 helper4;
	SQLiteDatabase db2;
	SQLiteDatabase db3;
	SQLiteDatabase db4;
	// 타이틀 변환을 위한 bundle
	Bundle bundle;
	// 뒷쪽 배경이 되는 이미지 뷰
	ImageView backdrop;
	LinearLayout layout1;
	// 하단 모서리 뷰
	ImageView img_trans;
	// coolapsingToolbar 관련 뷰
	AppBarLayout appBarLayout;
	// 개선된 toolbar
	Toolbar toolbar;
	/**
	 * title, title_id and title_orign come from the intent extras; title_id is the key for every
	 * string resource, asset folder, drawable and database lookup on this screen.
	 */
	private String title;
	private String title_id;
	private String title_orign;
	TextView mainName;
	TextView mainAdress;
	TextView mainOrignName;
	private NestedScrollView nestedScrollView;
	// see more 관련 애니매이션
	private Animation animation;
	// 홈페이지 관련 뷰
	TextView monument_homepage;
	TextView monument_homepage_name;
	// 위도, 경도 값
	float lat;
	float lng;
	// google maps 뷰
	GoogleMap googleMap;
	Typeface face;
	Typeface face1;
	Typeface face2;
	Typeface face3;
	Typeface face4;
	Typeface face5;
	TextView monument_prix_title;
	TextView monument_time_title;
	TextView monument_bus_title;
	TextView monumnet_adress_title;
	TextView monument_around_title;
	// 장소의 좌표
	private LatLng Location;

	/**
	 * The background step only sleeps, so the progress layout stays visible for a fixed three
	 * seconds regardless of what the launched screen does.
	 */
	public class LoadingView extends AsyncTask<String, Integer, Boolean> {

		/**
		 * AsyncTask runs this on the UI thread before doInBackground, so changing layout1's
		 * visibility here is allowed.
		 */
		@Override
		protected void onPreExecute() {
			// 프로그래스바 뷰
			layout1.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// 프로그래스바 뷰
			layout1.setVisibility(View.GONE);
			super.onPostExecute(result);
		}
		/**
		 * The sleep runs on AsyncTask's worker thread; the null result goes to onPostExecute,
		 * which does not use it.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				Thread.sleep(3000);
			} catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * The intent must carry title, title_id and title_origin extras, since each is read with
	 * toString and a missing one throws before any view is set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 폰트 크기 고정하기
		Configuration configuration = getResources().getConfiguration();
		// Pinning fontScale to 1 and making scaledDensity equal to density makes sp sizes render
		// like dp, so the system font-size setting no longer enlarges text; for density 3.0,
		// scaledDensity becomes 1 × 3.0 = 3.0. This runs before setContentView, so the views
		// inflated there already see it.
		configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration, metrics);
		setContentView(R.layout.activity_monument);
		// 타이틀 세팅
		bundle = getIntent().getExtras();
		title = bundle.get("title").toString();
		title_id = bundle.get("title_id").toString();
		title_orign = bundle.get("title_origin").toString();
		setTitle("");
		// 위도와 경도 구하기
		lat = Float.parseFloat(getResources().getString(getResources().getIdentifier(title_id + "_lat", "string", getPackageName())));
		lng = Float.parseFloat(getResources().getString(getResources().getIdentifier(title_id + "_lng", "string", getPackageName())));

		// 개선된 Toolbar 설정
		toolbar = (Toolbar) findViewById(R.id.frag2_toolbar);
		setSupportActionBar(toolbar);
		// The toolbar's navigation icon only closes this screen; it does not open the drawer.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nestedScrollView = (NestedScrollView) findViewById(R.id.nestedscroll);
		// 프로그래스바 뷰
		layout1 = (LinearLayout) findViewById(R.id.progressbar_view1);
		// 네비게이션 바 설정
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// openDatabase always returns true, so skinContent and setSkin both run on the db2 and db4
		// it has just opened.
		if (openDatabase()) {
			skinContent();
			setSkin();
		}

		// 장소의 제목 및 내용을 리소스 문자열로 설정
		try {
			// 상세 내용 들어가는 textview
			TextView textView = (TextView) findViewById(R.id.title_detail_explain);
			TextView textView1 = (TextView) findViewById(R.id.title_content);
			// 장소 시간, 가격, 주소, 가장 가까운 역
			TextView monument_timeinfo = (TextView) findViewById(R.id.monument_timeinfo);
			TextView monument_prix = (TextView) findViewById(R.id.monument_prix);
			TextView monument_adress = (TextView) findViewById(R.id.monument_adress);
			TextView monument_metro = (TextView) findViewById(R.id.monument_metro);
			monument_prix_title = (TextView) findViewById(R.id.monument_prix_title);
			monument_time_title = (TextView) findViewById(R.id.monument_time_title);
			monument_bus_title = (TextView) findViewById(R.id.monument_bus_title);
			monumnet_adress_title = (TextView) findViewById(R.id.monumnet_adress_title);
			monument_around_title = (TextView) findViewById(R.id.monument_around_title);
			// 홈페이지
			monument_homepage = (TextView) findViewById(R.id.monument_homepage);
			monument_homepage_name = (TextView) findViewById(R.id.monument_homepage_name);

			// 폰트 설정
			face = Typeface.createFromAsset(getAssets(), "fonts/darakbangL.ttf");
			face1 = Typeface.createFromAsset(getAssets(), "fonts/mainbalL.ttf");
			face2 = Typeface.createFromAsset(getAssets(), "fonts/mainbalB.ttf");
			face3 = Typeface.createFromAsset(getAssets(), "fonts/darakbangB.ttf");
			face4 = Typeface.createFromAsset(getAssets(), "fonts/ottogeM.otf");
			face5 = Typeface.createFromAsset(getAssets(), "fonts/ottogiL.otf");
			monument_prix_title.setTypeface(face4);
			monument_time_title.setTypeface(face4);
			monument_bus_title.setTypeface(face4);
			monumnet_adress_title.setTypeface(face4);
			monument_around_title.setTypeface(face4);
			monument_homepage_name.setTypeface(face4);

			// html 변환
			Spanned spanned = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_info", "string", getPackageName())));
			Spanned spanned1 = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_title", "string", getPackageName())));
			Spanned spanned2 = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_timeinfo", "string", getPackageName())));
			Spanned spanned3 = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_prix", "string", getPackageName())));
			Spanned spanned4 = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_adress", "string", getPackageName())));
			Spanned spanned5 = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_metro", "string", getPackageName())));
			Spanned spanned6 = Html.fromHtml(getResources().getString(getResources().getIdentifier(title_id + "_homepage", "string", getPackageName())));
			// 홈페이지 set
			monument_homepage.setText(spanned6);
			// 주소 분리
			mainAdress = (TextView) findViewById(R.id.title_in_adress);
			// spanned4 is shown twice: under the title here and again in the address row below.
			mainAdress.setText(spanned4);

			// 장소 설명 set
			textView1.setText(spanned1);
			textView1.setTypeface(face1);
			// 디테일 설명 set
			textView.setText(spanned);
			// 시간, 가격, 주소, 가장 가까운 역 set
			monument_timeinfo.setText(spanned2);
			monument_timeinfo.setTypeface(face1);
			monument_prix.setText(spanned3);
			monument_prix.setTypeface(face1);
			monument_adress.setText(spanned4);
			monument_adress.setTypeface(face1);
			monument_metro.setText(spanned5);
			monument_metro.setTypeface(face1);

			// textview resize 함수, see more
			makeTextViewResizable(textView, 5, "more", true);

		} catch(Exception e){
			e.printStackTrace();
		}
		// These run after the try whatever its outcome, so the name and original name still show
		// when a resource lookup above failed.
		mainName = (TextView) findViewById(R.id.title_in_monument);
		mainName.setText(title);
		mainName.setTypeface(face);
		mainOrignName = (TextView) findViewById(R.id.title_orign_in_monument);
		mainOrignName.setText(title_orign);
		// 애니메이션
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
		// 구글 지도 부분
		// 구글맵을 사용하기 위해서 프레그먼트화를 시킨다.
		MapFragment mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.maps);
		// 현재 화면에 구글맵을 생성(프래그먼트화된 구글맵을 Async로 연다.)
		mapFragment.getMapAsync(this);

		// 하단 모서리 이미지 뷰
		img_trans = (ImageView) findViewById(R.id.img_trans);
		// 이미지 뷰에 터치 리스너 구현 (지도 조작 중 스크롤 뷰가 터치를 가로채지 않도록)
		img_trans.setOnTouchListener(new View.OnTouchListener() {
			// Touches on this overlay keep the NestedScrollView from taking over drags meant for
			// the map. Down and move ask it not to intercept and return false, so the event is not
			// consumed here; up lifts the request again.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean handled = false;
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
						nestedScrollView.requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_DOWN:
						nestedScrollView.requestDisallowInterceptTouchEvent(true);
						break;
					case MotionEvent.ACTION_UP:
						nestedScrollView.requestDisallowInterceptTouchEvent(false);
						handled = true;
						break;
					default:
						handled = true;
						break;
				}
				return handled;
			}
		});

		// 추천 경로 설정
		Button findRoute = (Button) findViewById(R.id.findRoute);
		findRoute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds a navigation URI from the float fields and pins it to the Maps app
				// package; lat 37.5 and lng 127.0, for example, give
				// google.navigation:q=37.5,127.0.
				Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
				mapIntent.setPackage("com.google.android.apps.maps");
				// resolveActivity returns null when no activity in that package handles the URI.
				// The fallback then opens the URL stored in the string title_id + "_find" in
				// whatever app handles it.
				if (mapIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(mapIntent);
				} else {
					String find_uri = getResources().getString(getResources().getIdentifier(title_id + "_find", "string", getPackageName()));
					Uri webpage = Uri.parse(find_uri);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
					startActivity(webIntent);
				}
			}
		});

		// 일정 추가 부분
		Button add_schedule = (Button) findViewById(R.id.add_schedule);
		add_schedule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AddSchedule.class);
				// The original name goes under the key title_orign, not the title_origin key this
				// activity reads in onCreate.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("title", title);
				intent.putExtra("title_orign", title_orign);
				intent.putExtra("title_id", title_id);
				startActivity(intent);
			}
		});

		// 이미지 뷰 어댑터
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView1 = (RecyclerView) findViewById(R.id.recycler_view1);
		albumList = new ArrayList<>();
		// Both adapters receive empty lists here; prepareAlbum and prepareAlbum2 fill them later
		// in onCreate and notify.
		adapter = new AlbumsAdapter(this, albumList);
		albumList1 = new ArrayList<>();
		adapter1 = new AroundMonumentAdapter(this, albumList1);
		// Nested scrolling is turned off, so these horizontal rows take no part in the outer
		// NestedScrollView's scrolling.
		RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(mLayoutManager1);
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The tapped position is sent as number together with title_id; it is the index in
				// albumList, which follows the order am.list returned in prepareAlbum.
				Intent intent = new Intent(getApplicationContext(), FullscreenActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("title_id", title_id);
				intent.putExtra("number", position);
				startActivity(intent);
				// Started after startActivity; it only toggles this screen's progress layout for
				// the fixed delay.
				new LoadingView().execute();
			}

			@Override
			public void onItemLongClick(View view, int position) {
			}
		}));


		// 카드 뷰 어댑터 시작
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		recyclerView1.setLayoutManager(mLayoutManager);
		recyclerView1.setNestedScrollingEnabled(false);
		recyclerView1.setAdapter(adapter1);
		recyclerView1.scrollToPosition(0);
		// Tapping a nearby place opens a new Monument for it, using the same three extra keys
		// onCreate reads, including title_origin.
		recyclerView1.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView1, new RecyclerViewOnItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// 주변 장소 액티비티 열기
				Intent intent = new Intent(getApplicationContext(), Monument.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("title", albumList1.get(position).getTitle());
				intent.putExtra("title_origin", albumList1.get(position).getTitle_orign());
				intent.putExtra("title_id", albumList1.get(position).getTitle_id());
				startActivity(intent);
			}
			@Override
			public void onItemLongClick(View view, int position) {
			}
		}));

		// 이미지 목록 불러오기
		prepareAlbum();
		// Both loaders run after the adapters are attached, so their notifyDataSetChanged calls
		// reach bound RecyclerViews.
		prepareAlbum2();
		// coordinated tool bar 만들기 (collapsingToolTip)
		initCollapsingToolbar();

		// 뒷배경 이미지 넣기
		// 이미지 파일을 스트링으로 가져온다.
		int img1 = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + title_id, null, null);
		// getIdentifier is given the full package:drawable/name form, so its type and package
		// arguments can be null; a title_id with no matching drawable yields 0.
		backdrop = (ImageView) findViewById(R.id.backdrop);
		backdrop.setImageResource(img1);
	} // onCreate end


	/**
	 * Initializing collapsing toolbar
	 * Will show and hide the toolbar title on scroll
	 */
	private void initCollapsingToolbar() {
		// The bar starts expanded, and setTitle("") in onCreate left it untitled; the offset
		// listener below sets the collapsed title.
		final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
		appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
		appBarLayout.setExpanded(true);
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}catch (Exception e){
			e.printStackTrace();
		}
		// hiding & showing the title when toolbar expanded & collapsed
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			// isShow records whether the title is currently set, so leaving the collapsed state
			// clears it once rather than on every offset change.
			boolean isShow = false;
			// -1 marks the range as not yet read; the value from the first callback is kept for
			// all later ones.
			int scrollRange = -1;
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				if (scrollRange == -1) {
					scrollRange = appBarLayout.getTotalScrollRange();
				}
				// verticalOffset runs from 0 when expanded down to minus the total range when
				// collapsed, so the sum is 0 only when fully collapsed. With a range of 300, an
				// offset of -300 shows the title and -299 clears it again.
				if (scrollRange + verticalOffset == 0) {
					collapsingToolbarLayout.setTitle(title);
					isShow = true;
				} else if (isShow) {
					collapsingToolbarLayout.setTitle("");
					isShow = false;
				}
			}
		});
	}

	/**
	 * Loads the place's images from the assets folder named after title_id
	 */
	private void prepareAlbum() {
		// Every file in the asset folder named title_id is decoded in am.list order. If the
		// listing or a decode throws, the loop stops, files already added stay, and the notify
		// below still runs because it sits outside the try.
		try {
			AssetManager am = getAssets();
			String[] files = am.list(title_id);
			for (int i = 0; i < files.length; i++) {
				InputStream in = getAssets().open(title_id + "/" + files[i]);
				Drawable d = Drawable.createFromStream(in, null);
				in.close();
				Album album = new Album(d);
				albumList.add(album);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}


	/**
	 * Loads the places that share this place's area (field8)
	 */
	private void prepareAlbum2() {
		// Two queries run: the first finds this place's row by field3 = title_id and takes column
		// index 7 as the area; the second fetches every row whose field8 equals that area.
		try {
			// 현재 장소의 지역 찾기
			String SQL1 = "select * from monument_info where field3 = ?";
			// 데이터 베이스 열기
			SQLiteDatabase db1 = openOrCreateDatabase("tt10.db", MODE_PRIVATE,null);
			Cursor cur1 = db1.rawQuery(SQL1, new String[]{title_id});
			// If no row matches title_id, moveToNext returns false and getString throws, so the
			// catch logs it and the nearby list stays empty.
			cur1.moveToNext();
			String area = cur1.getString(7);
			cur1.close();
			db1.close();
			// 같은 지역의 장소 검색
			String SQL = "select * from monument_info where field8 = ?";
			// 데이터 베이스 열기
			SQLiteDatabase db = openOrCreateDatabase("tt10.db", MODE_PRIVATE,null);
			Cursor cur = db.rawQuery(SQL, new String[]{String.valueOf(area)});
			cur.moveToFirst();
			// 데이터를 담을 리스트 비우기
			albumList1.clear();
			// 테이블 전체 레코드만큼 반향하며 리스트에 삽입
			for (int i=0 ; i<cur.getCount() ; i++){
				// Column 2 serves both as the drawable name for the card image and as the fourth
				// constructor argument; columns 1 and 3 supply the other values.
				String imgName = cur.getString(2);
				int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + imgName , null, null);
				Album2 album2  = new Album2(img, cur.getString(1), cur.getString(3), cur.getString(2));
				albumList1.add(album2);
				cur.moveToNext();
			}
			// This notify is inside the try, so it is reached only when both queries and every row
			// read succeed.
			adapter1.notifyDataSetChanged();
			cur.close();
			db.close();
		} catch (Exception e) {
			Log.i("_)", ""+e.toString());
		}
	}

	// 일정 추가하기
	public void onClickAddSchedule(View v) {
		// Same launch as the add_schedule button listener in onCreate, including the title_orign
		// extra key.
		Intent intent = new Intent(getApplicationContext(), AddSchedule.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", title);
		intent.putExtra("title_orign", title_orign);
		intent.putExtra("title_id", title_id);
		startActivity(intent);
	}

	// textview see more 함수
	public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
		// The full text is stored in the tag only the first time, so later calls that shorten or
		// lengthen the text can always restore it from there.
		if (tv.getTag() == null) {
			tv.setTag(tv.getText());
		}
		ViewTreeObserver vto = tv.getViewTreeObserver();
		// The work waits for a layout pass because line counts and line ends exist only after tv
		// has been laid out.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				String text;
				int lineEndIndex;
				ViewTreeObserver obs = tv.getViewTreeObserver();
				// The listener removes itself at once, so each call trims the text a single time;
				// the next call registers a fresh listener.
				obs.removeGlobalOnLayoutListener(this);
				// maxLine chooses the mode. 0 keeps one line, and a positive value trims a text
				// with at least that many lines. Anything else appends the link to the whole text:
				// -1 from the expand click, or a text shorter than maxLine.
				if (maxLine == 0){
					lineEndIndex = tv.getLayout().getLineEnd(0);
					text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + expandText;
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					tv.setText(
							addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
									expandText, viewMore), TextView.BufferType.SPANNABLE);
				} else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
					lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
					text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + "..." + expandText;
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					// The trimmed string is parsed as HTML again, and the returned builder carries
					// the click span on the trailing link word.
					tv.setText(
							addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
									expandText, viewMore), TextView.BufferType.SPANNABLE);
				} else {
					lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
					// The whole content up to its last line end gets the link word appended; a
					// body ending at index 120, for example, gets less added at 120.
					text = tv.getText().subSequence(0, lineEndIndex) + expandText;
					tv.setText(text);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					// lineEndIndex is passed in the maxLine slot;
					// addClickablePartTextViewResizable never reads that argument.
					tv.setText(
							addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
									expandText, viewMore), TextView.BufferType.SPANNABLE);
				}
			}
		});

	}

	/**
	 * The click span toggles the text. In viewMore mode it restores the tag's full text, plays the
	 * slide-down animation and re-runs with -1 and less. Otherwise it restores the full text and
	 * re-trims to 5 lines with more.
	 */
	private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
																	 final int maxLine, final String spanableText, final boolean viewMore) {
		String str = strSpanned.toString();
		SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
		// The span covers the last occurrence of spanableText, the link appended at the end, so the
		// same word inside the description stays plain. str and ssb hold the same characters, so
		// the indexes line up.
		if (str.contains(spanableText)) {
			// Taps reach this span through the LinkMovementMethod that makeTextViewResizable set
			// on tv before calling here.
			ssb.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (viewMore) {
						tv.setLayoutParams(tv.getLayoutParams());
						tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
						tv.startAnimation(animation);
						tv.invalidate();
						// Each toggle resets the text from the tag first, so trimming always
						// starts from the full content rather than from the previous trimmed
						// string.
						makeTextViewResizable(tv, -1, "less", false);
					} else {
						tv.setLayoutParams(tv.getLayoutParams());
						tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
						tv.invalidate();
						makeTextViewResizable(tv, 5, "more", true);
					}
				}
			}, str.lastIndexOf(spanableText), str.lastIndexOf(spanableText) + spanableText.length(), 0);
		}
		return ssb;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		try {
			// The coordinates are parsed again into locals that shadow the fields; a failed lookup
			// is caught by this method's try, and the map then stays unconfigured.
			float lat = Float.parseFloat(getResources().getString(getResources().getIdentifier(title_id + "_lat", "string", getPackageName())));
			float lng = Float.parseFloat(getResources().getString(getResources().getIdentifier(title_id + "_lng", "string", getPackageName())));
			// 장소 좌표
			Location = new LatLng(lat, lng);
			this.googleMap = googleMap;
			// moveCamera centers the map at once, then animateCamera zooms to level 15 around that
			// center.
			this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(Location));
			this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
			// 일반 지도로 설정
			this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			// 마커 추가
			this.googleMap.addMarker(new MarkerOptions().position(Location).icon(BitmapDescriptorFactory.fromResource(R.drawable.point)).alpha(0.7f));
			// 맵 옵션 설정
			this.googleMap.getUiSettings().setMapToolbarEnabled(true);
			this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
			this.googleMap.getUiSettings().setScrollGesturesEnabled(true);
			// Returning false keeps the map's default marker-tap behavior instead of replacing it.
			googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					return false;
				}
			});

			// setMyLocationEnabled needs a location permission; either fine or coarse is enough,
			// and no permission is requested here.
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				this.googleMap.setMyLocationEnabled(true);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}


	// google map big dialog activity
	public void onClickBigMap(View v){
		// Sends the same three extras as the schedule launch, with the original name under
		// title_orign.
		Intent intent = new Intent(getApplicationContext(), GoogleMapDialog1.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", title);
		intent.putExtra("title_orign", title_orign);
		intent.putExtra("title_id", title_id);
		startActivity(intent);
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// Each drawer item starts its target screen with NEW_TASK and CLEAR_TOP; any other id
		// falls through and only closes the drawer.
		if (id == R.id.nav_camera) {
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.nav_selritra) {
			Intent intent = new Intent(getApplicationContext(), GeneralType.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.nav_gallery) {
			Intent intent = new Intent(getApplicationContext(), ParisEvent.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.nav_slideshow) {
			Intent intent = new Intent(getApplicationContext(), Type_Monument.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.nav_slideshow1) {
			Intent intent = new Intent(getApplicationContext(), Recommend.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.nav_manage) {
			Intent intent = new Intent(getApplicationContext(), Schedule.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (id == R.id.nav_share) {
			Intent intent = new Intent(getApplicationContext(), Admin.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		// Returning true marks the tapped item as selected in the navigation view.
		return true;
	}

	// 데이터베이스 열기 함수
	public boolean openDatabase() {
		// DBHelper 클래스로부터 데이터베이스 열기 및 생성
		helper2 = new DBHelper(this);
		// getWritableDatabase opens each helper's database, creating it through that helper if
		// needed.
		db2 = helper2.getWritableDatabase();
		helper3 = new DBHelper3(this);
		db3 = helper3.getWritableDatabase();
		helper4 = new DBHelper4(this);
		db4 = helper4.getWritableDatabase();
		// No path returns false, so the caller's check always passes.
		return true;
	}

	// 스킨 변화 함수
	public void setSkin() {

		// 저장된 스킨 정보 검색
		String SQL = "select * from skin_data";
		// Only the first row is used; its column 1 holds a view id that selects one of the
		// background drawables.
		Cursor cursor = db4.rawQuery(SQL, null);
		cursor.moveToFirst();


		// An empty table, or an id that matches no case, leaves the drawer's background as the
		// layout defines it.
		if (cursor.getCount() != 0){
			int img_id = cursor.getInt(1);
			switch (img_id) {
				// 배경 및 이미지 바꾸기
				case R.id.bg_well:
					navigationView.setBackgroundResource(R.drawable.bg_well);
					break;
				case R.id.bgwell01:
					navigationView.setBackgroundResource(R.drawable.bgwell01);
					break;
				case R.id.bgwell02:
					navigationView.setBackgroundResource(R.drawable.bgwell02);
					break;
				case R.id.bgwell03:
					navigationView.setBackgroundResource(R.drawable.bgwell03);
					break;
				case R.id.bgwell04:
					navigationView.setBackgroundResource(R.drawable.bgwell04);
					break;
				case R.id.bgwell05:
					navigationView.setBackgroundResource(R.drawable.bgwell05);
					break;
				case R.id.bgwell06:
					navigationView.setBackgroundResource(R.drawable.bgwell06);
					break;
				case R.id.bgwell07:
					navigationView.setBackgroundResource(R.drawable.bgwell07);
					break;
				case R.id.bgwell08:
					navigationView.setBackgroundResource(R.drawable.bgwell08);
					break;
				case R.id.bgwell09:
					navigationView.setBackgroundResource(R.drawable.bgwell09);
					break;
				default:
					break;
			}
		}

		cursor.close();

	}

	// 나비게이션 바 사용자 정보, 디데이, 일정
	// 사용자 정보 & 일정 내용 불어오기
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public void skinContent() {
		try{
			// 사용자 정보 검색
			String SQL = "select * from user_info";
			// Every row of user_info rewrites the same two header views, so with several rows only
			// the last one stays visible.
			Cursor c1 = db2.rawQuery(SQL, null);
			View header = navigationView.getHeaderView(0);
			TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
			TextView title_day = (TextView) header.findViewById(R.id.user_date);
			int recordCount = c1.getCount();
			for (int i = 0; i < recordCount; i++) {
				// moveToNext is called before each read, moving the cursor from its start position
				// before the first row onto row i.
				c1.moveToNext();
				String name = c1.getString(1);
				// Columns 5 to 7 and 9 to 11 are read as year, month and day of the entry and exit
				// dates; Calendar.set treats the month as zero-based, with 0 for January.
				int date_in_year = c1.getInt(5);
				int date_in_month = c1.getInt(6);
				int date_in_day = c1.getInt(7);
				int date_out_year = c1.getInt(9);
				int date_out_month = c1.getInt(10);
				int date_out_day = c1.getInt(11);
				// 현재 저장된 시간 얻는다
				Calendar cal = Calendar.getInstance();
				// 입출국 날짜
				Calendar cal2 = Calendar.getInstance();
				// cal2 and cal3 come from getInstance, so set keeps the current time of day; the
				// differences are then whole days apart from clock shifts, and rounding absorbs
				// any leftover.
				Calendar cal3 = Calendar.getInstance();
				// 현재 시간
				long now_ms = cal.getTimeInMillis();
				// 디데이 날짜
				cal2.set(date_in_year, date_in_month, date_in_day);
				// 떠나는 날짜
				cal3.set(date_out_year, date_out_month, date_out_day);
				// 디데이 milliseconds
				long date_in_ms = cal2.getTimeInMillis();
				// 떠나는 날 milliseconds
				long date_out_ms = cal3.getTimeInMillis();
				//milliseconds 로 디데이와 여행 일정 구하기
				long days_to_entry = Math.round((date_in_ms - now_ms) / (24 * 60 * 60 * 1000.0));
				// Dividing by 86,400,000 ms per day and rounding gives the counts. Entry 10 days
				// ahead with exit 5 days later shows D-day:10day / plans: 5day; a past entry date
				// gives a negative D-day.
				long trip_days = Math.round((date_out_ms - date_in_ms) / (24 * 60 * 60 * 1000.0));
				// 데이터 setText
				int d_day = (int) days_to_entry;
				int travel_day = (int) trip_days;
				title_day.setText("D-day:" + d_day + "day" + " / " + "plans:" + " " + travel_day + "day");
				user_name_view.setText(name);
			}
			c1.close();
		} catch (Exception e){
			e.printStackTrace();
		}


	}


	@Override
	protected void onDestroy() {
		// The window's root view is handed to RecycleUtils.recursiveRecycle before the database
		// helpers are closed.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		Runtime.getRuntime().gc();
		System.gc();
		// helper2 to helper4 are assigned only in openDatabase, so this relies on onCreate having
		// called it.
		helper2.close();
		helper3.close();
		helper4.close();
		super.onDestroy();
	}

}
