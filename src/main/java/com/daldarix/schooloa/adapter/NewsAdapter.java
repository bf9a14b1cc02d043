/*
 * Shows a single banner row followed by one row per news item. Position 0 is always the banner
 * (view type 0), built from bannerList. Position n maps to newsList.get(n - 1) (view type 1). Both
 * lists are kept by reference, and one NewsBannerListener receives both news row clicks and banner
 * page clicks.
 */
package com.daldarix.schooloa.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.daldarix.schooloa.R;
import com.daldarix.schooloa.bean.impls.INews;
import com.daldarix.schooloa.utils.LoadPictureUtil;
import com.daldarix.schooloa.widget.ImageCycleView;
import com.daldarix.schooloa.widget.ImageCycleView.ImageInfo;
import com.daldarix.schooloa.widget.ImageCycleView.OnPageClickListener;
import com.daldarix.schooloa.widget.MySmartImageCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校新闻adapter
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Feeds the carousel in row 0; an empty list hides the carousel, but row 0 still exists.
     */
    List<INews> bannerList;
    List<INews> newsList;

    public void setListener(NewsBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Optional: news rows wire their click only when it is non-null at bind time, and banner
     * clicks check it when clicked.
     */
    NewsBannerListener listener;

    public NewsAdapter(List<INews> bannerList, List<INews>newsList) {
        this.newsList = newsList;
        this.bannerList = bannerList;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the banner, so an empty newsList still gives a count of 1.
        return newsList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so an id follows a row rather than a particular
        // news item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Row 0 is the banner type 0 and every other row is type 1; onCreateViewHolder and
        // onBindViewHolder both switch on this value.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            ((BannerViewHolder) holder).bind(bannerList,listener);
        } else {
            // Shifts by one for the banner: adapter position 3 reads newsList.get(2), and the
            // holder receives 2 as the news index.
            INews news = newsList.get(position - 1);
            ((NewsViewHolder) holder).bind(position-1,news,listener);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the banner layout; any other value inflates the news layout.
        if (viewType == 0) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false));
        } else {
            return new NewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }
    }

    private static class NewsViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView cover;
        TextView title;
        TextView time;
        TextView viewCount;
        TextView type;
        TextView from;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cover = (ImageView) itemView.findViewById(R.id.item_new_iv);
            title = (TextView) itemView.findViewById(R.id.item_new_title);
            time = (TextView) itemView.findViewById(R.id.item_new_time);
            viewCount = (TextView) itemView.findViewById(R.id.item_new_view_count);
            type = (TextView) itemView.findViewById(R.id.item_type);
            from = (TextView) itemView.findViewById(R.id.item_from);
        }

        /**
         * The position here is the index into newsList, not the adapter position.
         */
        public void bind(final int position,final INews news,final NewsBannerListener listener) {
            if(listener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position, news);
                    }
                });
            }
            // Only an exact empty string hides the cover; any other value, including null, is
            // passed to the image loader.
            if ("".equals(news.getCover())) {
                cover.setVisibility(View.GONE);
            } else {
                cover.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(news.getCover(), cover, LoadPictureUtil.getNoRoundRadisOptions());
            }
            title.setText(news.getTitle());
            time.setText(news.getCreateTime());
            // Concatenating with "" turns the read count into a String for setText.
            viewCount.setText(news.getReadCount() + "");
            if (TextUtils.isEmpty(news.getComeFrom())) {
                from.setVisibility(View.GONE);
            }else{
                from.setVisibility(View.VISIBLE);
                from.setText(news.getComeFrom());
            }
            // A fromType of 0 hides the label, 1 shows "VIP", and any other value shows the
            // official label.
            if (news.getFromType() == 0) {
                type.setVisibility(View.GONE);
            } else if (news.getFromType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setText("VIP");
            } else {
                type.setVisibility(View.VISIBLE);
                type.setText("官方");
            }
        }

    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        MySmartImageCycle imageCycle;
        View itemView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageCycle = (MySmartImageCycle) itemView.findViewById(R.id.news_image_cycle);
        }

        public void bind(List<INews> bannerList, final NewsBannerListener listener) {
            // An empty banner list hides the carousel; otherwise it is made visible again in case
            // a reused holder had hidden it.
            if (bannerList.size() == 0) {
                imageCycle.setVisibility(View.GONE);
            } else {
                imageCycle.setVisibility(View.VISIBLE);
                List<ImageInfo> infos = new ArrayList<>();
                for (INews news : bannerList) {
                    // Each banner item becomes an ImageInfo carrying its id, cover, title, url and
                    // position relation type; the cover is the image that the callback below
                    // loads.
                    ImageInfo info = new ImageInfo(news.getInfoID(), news.getCover(), news.getTitle(),
                            news.getInfoUrl(), news.getPositionRelType());
                    infos.add(info);
                }
                imageCycle.loadData(infos, new ImageCycleView.LoadImageCallBack() {
                    @Override
                    public ImageView loadAndDisplay(ImageInfo imageInfo) {
                        // The carousel asks this callback for each page's view: a new full-size
                        // ImageView whose image is loaded from imageInfo.image, cast to String.
                        ImageView imageView = new ImageView(imageCycle.getContext());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams
                                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        ImageLoader.getInstance().displayImage((String) imageInfo.image, imageView, LoadPictureUtil.getNoRoundRadisOptions());
                        return imageView;
                    }
                });
                imageCycle.setIndicationStyle(ImageCycleView.IndicationStyle.COLOR, 0xff888888, 0xff18b6f9, 1f);
                imageCycle.setOnPageClickListener(new OnPageClickListener() {
                    @Override
                    public void onClick(View imageView, ImageInfo imageInfo) {
                        // Tests the listener captured when the banner was bound, so a listener set
                        // later is not seen until the banner is bound again.
                        if(listener!=null){
                            listener.onBannerClick(imageView,imageInfo);
                        }
                    }
                });
            }
        }

    }

    /**
     * One object handles both news row clicks (onItemClick with the news index) and banner page
     * clicks (onBannerClick with that page's ImageInfo).
     */
    public interface NewsBannerListener extends ItemClickListener<INews>{
        void onBannerClick(View view,ImageCycleView.ImageInfo imageInfo);
    }
}
