/*
 * Loads every file in the asset folder named by img_id into a Drawable up front, in the order
 * AssetManager.list returns them, and pages through them full screen. Each page inflates
 * image_fullscreen_preview, puts its drawable in the image view and attaches PhotoViewAttacher to
 * it for zoom and pan.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * photoview
 */
public class CustemSwipeAdapter1 extends PagerAdapter {
    private Context ctx;
    private LayoutInflater layoutInflater ;
    private ArrayList<Drawable> img;
    int selectNumber;

    FullscreenActivity fullscreenActivity;
    PhotoViewAttacher photoViewAttacher;
    public CustemSwipeAdapter1(Context ctx, String img_id, int number){
        this.ctx=ctx;
        // 파일 리스트 읽어오기
        img = new ArrayList<Drawable>();
        selectNumber = number;

        try{
            AssetManager am = ctx.getAssets();
            // list returns bare file names, so each path is rebuilt as folder plus "/" plus name.
            // An empty folder gives zero pages.
            String [] Assets_File = am.list(img_id);
            // If opening or decoding any file throws, the loop stops there and only the earlier
            // files become pages.
            for(int i=0;i<Assets_File.length;i++){
                InputStream in = ctx.getAssets().open(img_id+"/"+Assets_File[i]);
                Drawable d = Drawable.createFromStream(in,null);
                in.close();
                img.add(d);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return img.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = layoutInflater.inflate(R.layout.image_fullscreen_preview,container,false);
        ImageView imageView = (ImageView) item_view.findViewById(R.id.image_preview);
        try {
            //그냥 포토뷰 생성
            imageView.setImageDrawable(img.get(position));
            // Each page gets its own attacher, and the field keeps only the latest one.
            photoViewAttacher = new PhotoViewAttacher(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The view is added here and returned as the key that isViewFromObject compares by
        // identity.
        container.addView(item_view);

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of image_fullscreen_preview to be a LinearLayout.
        container.removeView((LinearLayout)object);
    }
}
