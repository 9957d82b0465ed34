/*
 * Binds a list of AppInfoBean items into square grid tiles for a RecyclerView, each sized to the
 * width given to the constructor. On each bind, a tile shows download progress while its item is
 * updating and an installed badge when the PackageManager finds its package. It also links the
 * tile's right-focus to the next tile through ids derived from its adapter position. A one-shot
 * flag makes the tile at the first-page position request focus once it attaches, so setFirstPage
 * should run before that tile is bound.
 */
package com.landelin.superstore.ui.adapter;

import android.animation.Animator;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landelin.superstore.R;
import com.landelin.superstore.app.App;
import com.landelin.superstore.app.base.BaseAdapter;
import com.landelin.superstore.app.util.GlideUtils;
import com.landelin.superstore.app.util.ViewUtil;
import com.landelin.superstore.app.weight.AdapterClickListener;
import com.landelin.superstore.app.weight.NumberProgressBar;
import com.landelin.superstore.data.model.bean.AppInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AllAPKAdapter extends BaseAdapter<AppInfoBean, BaseViewHolder> {

    private int mFirstPage = 0;
    private float mScale = 1.08f;
    private long mDuration = 0;

    private AdapterClickListener<AppInfoBean> mListener;
    /**
     * Starts true and is cleared on the first bind of the first-page tile, so auto focus happens
     * only once per adapter instance.
     */
    private AtomicBoolean mRequestFocus = new AtomicBoolean(true);
    private AutoFocusOnAttachWindow mAutoFocus = new AutoFocusOnAttachWindow();
    private PackageManager packageManager;
    private int itemWidth;
    private int selectPosition;

    public AllAPKAdapter(List<AppInfoBean> data, int itemWidth) {
        super(R.layout.item_allapp, data);
        setHasStableIds(true);
        this.itemWidth = itemWidth;
        packageManager =  App.instance.getApplicationContext().getPackageManager();
    }


    public void setSelectPosition(int position){
        this.selectPosition = position;
    }

    @Override
    public long getItemId(int position) {
        // The app's own ID, so an item keeps its id when the list shifts.
        return getData().get(position).getID();
    }

    public void setMDatalist(List<AppInfoBean> data) {
        setDiffNewData(data);
        // A full refresh follows the diff update.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfoBean item) {
        // Width and height are both itemWidth, so every tile is square.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(itemWidth, itemWidth);
        helper.itemView.setLayoutParams(layoutParams);

        if (item.isUpdating()) {//是否正在下载
            helper.getView(R.id.lin_down).setVisibility(View.VISIBLE);
            NumberProgressBar numberProgressBar = helper.getView(R.id.pb_down);
            numberProgressBar.setProgress(item.getDownProgress());
        } else {
            // INVISIBLE rather than GONE keeps the progress area's space, so the tile layout stays
            // the same in both states.
            helper.getView(R.id.lin_down).setVisibility(View.INVISIBLE);
        }
        GlideUtils.loadImage(getContext(), 0, item.getIconUrl(), (ImageView) helper.getView(R.id.icon_img));
        helper.setText(R.id.app_name_tv, item.getAppName());

        try {
            // A found package shows the badge, while a missing one throws NameNotFoundException,
            // which the catch below turns into a hidden badge.
            PackageInfo packageInfo = packageManager.getPackageInfo(item.getPackageName(), 0);
            if (packageInfo != null) {
                helper.getView(R.id.img_install).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.img_install).setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            helper.getView(R.id.img_install).setVisibility(View.GONE);
        }

        int position = helper.getAdapterPosition();
        // Ids are R.id.app_item plus the position: position 3 gets app_item+3, and its right focus
        // points at app_item+4, the tile bound at position 4.
        helper.itemView.setId(R.id.app_item + position);
        helper.itemView.setTag(R.id.app_position, position);
        if (position != getData().size() - 1) {//侧边不设置focus设置
            helper.itemView.setNextFocusRightId(helper.itemView.getId() + 1);
        } else {
            // The last tile gets NO_ID, so right-focus never points at an id that no tile has.
            helper.itemView.setNextFocusRightId(View.NO_ID);
        }
        if (position == mFirstPage && mRequestFocus.get()) {//页面可见后requestFocus
            mRequestFocus.set(false);
            helper.itemView.addOnAttachStateChangeListener(mAutoFocus);
        }
    }

    public void setFirstPage(int i) {
        // A null item resets the first-page position to 0.
        AppInfoBean appInfoBean = getItem(i);
        if (appInfoBean == null) {
            mFirstPage = 0;
        } else {
            mFirstPage = i;
        }
    }


    public void setAdapterClickListener(AdapterClickListener<AppInfoBean> listener) {
        this.mListener = listener;
    }

    /**
     * Scales the view between the two factors with ViewUtil's animators, using mDuration and no
     * start delay.
     */
    private void playAnimator(View view, float from, float to) {
        ArrayList<Animator> animators = ViewUtil.createScareAnimator(view, from, to);
        ViewUtil.playAnimators(animators, mDuration, 0);
    }

    private static class AutoFocusOnAttachWindow implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View view) {
            view.requestFocus();
            // Removing itself means a recycled view that attaches again does not take focus again.
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View view) {

        }
    }
}
