/*
 * Supplies banner pages to a ViewPager, inflating one image page per position and loading its
 * picture through ImageLoader. With two or more banners the page count is Integer.MAX_VALUE, and
 * each position maps to a banner by position modulo list size. Pages are built fresh in
 * instantiateItem and released in destroyItem. getItemPosition makes every page rebuild when
 * notifyDataSetChanged follows setBanners.
 */
package com.melvatro.outdoor.autoplaypager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvatro.outdoor.autoplaypager.R;
import com.melvatro.outdoor.autoplaypager.model.BannerInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @Description: 轮播自适应大小
 */
@SuppressLint("InflateParams")
public class BannerPagerAdapter extends PagerAdapter {
    private List<BannerInfo> banners;
    private LayoutInflater mInflater;
    private Context mContext;
    MyBannerClickListener bannerClickListener;
    /**
     * Pixel size forced onto every banner image, passed in by the owner as screen width and banner
     * height.
     */
    private int imageWidth;
    private int imageHeight;

    public BannerPagerAdapter(Context context, int screenWidth, int bannerHeight) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        imageWidth = screenWidth;
        imageHeight = bannerHeight;
    }

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // A null list gives 0 pages and a single banner gives 1 page with no looping. Two or more
        // banners give Integer.MAX_VALUE, so the pager can keep scrolling forward.
        return banners == null ? 0 : banners.size() < 2 ? banners.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // a replaced banner list shows at once.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        if (obj instanceof View) {
            View view = (View) obj;
            ImageView imgView = (ImageView) view.findViewById(R.id.img_sng_banner);

            // Clearing the drawable lets the loaded bitmap be released before the page view leaves
            // the container.
            imgView.setImageDrawable(null);
            container.removeView((View) obj);
        }
    }

    public MyBannerClickListener getBannerClickListener() {
        return bannerClickListener;
    }

    public void setBannerClickListener(MyBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = mInflater.inflate(R.layout.common_home_banner_item, null);
        ImageView imgView = initView(convertView);
        // Wraps the pager position onto the list: with 3 banners, position 3000 gives index 0 and
        // 3001 gives index 1. This is never reached with an empty list, because getCount is then
        // 0.
        String url = banners.get(position % banners.size()).getPicture_Path();
        loadImageView(imgView, url);

        container.addView(convertView);
        return convertView;

    }

    /**
     * @Description: 用universal ImageLoader 进行图片加载
     */
    private void loadImageView(ImageView imgView, String url) {
        // The default banner icon shows while loading and on failure. Bitmaps are cached in memory
        // and on disk, and decoded as RGB_565, which uses 2 bytes per pixel instead of 4 for
        // ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_default_banner_icon)
                .showImageOnFail(R.drawable.common_default_banner_icon).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imgView, options);
    }

    private ImageView initView(View convertView) {
        ImageView imgView = (ImageView) convertView.findViewById(R.id.img_sng_banner);
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        // Overrides the size from the inflated layout so every image matches the width and height
        // given to the constructor.
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        imgView.setLayoutParams(layoutParams);
        return imgView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    private interface OnBannerClickListener<BannerInfo> extends View.OnClickListener {
        void onBannerClick(BannerInfo bannerInfo);
    }

    /**
     * The type parameter is named BannerInfo, so inside this listener it hides the model class. A
     * subclass supplies onBannerClick, and onClick passes the stored item to it.
     */
    abstract class MyBannerClickListener<BannerInfo> implements OnBannerClickListener<BannerInfo> {

        private BannerInfo bannerInfo;

        public MyBannerClickListener(BannerInfo bannerInfo) {
            setBannerInfo(bannerInfo);
        }

        /**
        * 点击事件
        */
        @Override
        public void onClick(View arg0) {
            onBannerClick(getBannerInfo());
        }

        public BannerInfo getBannerInfo() {
            return bannerInfo;
        }

        public void setBannerInfo(BannerInfo bannerInfo) {
            this.bannerInfo = bannerInfo;
        }
    }

}
