/*
 * Shows a list of Banner items as image pages in a ConvenientBanner, with click handling and a
 * centered dot indicator. The constructor only stores its arguments, and nothing appears until
 * init() runs. init() builds the shared image options first, then registers a holder factory whose
 * NetworkImageHolderView fills one NewsColumn page per banner. Each holder loads its picture
 * through xUtils with the options built in init(), so init() must run before any page is rendered.
 */
package com.tornevel.ticket.busy.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.tornevel.ticket.R;
import com.tornevel.ticket.busy.bean.Banner;
import com.tornevel.ticket.busy.view.NewsColumn;
import com.tornevel.ticket.common.utils.ImageUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerUtils {


    /**
     * Created by initImageLoader() and read by every holder's updateUI() via build(), so it stays
     * null until init() has run.
     */
    ImageOptions.Builder builder;

    private ConvenientBanner mConvenientBanner;
    private List<Banner> mBannerList;
    private Activity mActivity;


    private int mAnimIndex;
    private OnItemClickListener mOnItemClickListener;

    public BannerUtils(Activity activity, ConvenientBanner convenientBanner, List<Banner> bannerList, OnItemClickListener onItemClickListener, int animIndex) {
        this.mConvenientBanner = convenientBanner;
        this.mBannerList = bannerList;
        this.mActivity = activity;
        this.mOnItemClickListener = onItemClickListener;
        this.mAnimIndex = animIndex;
    }

    /**
     * The image options come first because the holders created through setPages read builder when
     * they bind an image.
     */
    public void init() {
        initImageLoader();
        // With a null list, no pages or click listener are set, but the indicator below is still
        // configured.
        if (mBannerList != null) {
            mConvenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            return new NetworkImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            // The root of this layout must be a NewsColumn, because initView casts
                            // the item view to that type.
                            return R.layout.news_clumn_layout;
                        }
                    }, mBannerList);
            mConvenientBanner.setOnItemClickListener(mOnItemClickListener);
        }
        // The two drawables are the unselected and selected dot images, in that order.
        mConvenientBanner.setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * 初始化ImageLoader
     */
    private void initImageLoader() {
        // Each call replaces the builder: memory cache on, center-crop for both placeholder and
        // image, the same default image while loading and on failure, and a fade-in.
        builder = new ImageOptions.Builder();
        builder.setUseMemCache(true);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.square_icon_default);
        builder.setFailureDrawableId(R.mipmap.square_icon_default);
        builder.setFadeIn(true);

    }


    /**
     * Binds one Banner to one NewsColumn page by setting the item and loading its picture into the
     * page's pic view.
     */
    public class NetworkImageHolderView extends Holder<Banner> {

        private NewsColumn iv;

        public NetworkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Throws ClassCastException if the inflated layout root is not a NewsColumn.
            iv = (NewsColumn) itemView;
        }

        @Override
        public void updateUI(Banner data) {
            // setItem must come first: it copies the banner's img into the view tag, and the next
            // line builds the image URL from that tag. A banner with a null img leaves the tag
            // null, so toString() throws.
            iv.setItem(data);
            x.image().bind(iv.getPic(), ImageUtils.getImageUrl(iv.getTag().toString()), builder.build());
        }
    }


}
