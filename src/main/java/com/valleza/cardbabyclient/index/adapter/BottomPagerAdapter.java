/*
 * Shows one pre-built page view per PraiseItem in a ViewPager, fills its text from the item at the
 * same index, and sets its praise and comment icons from locally stored praise records. The
 * constructor loads those records once through PraiseDao, and addPraiseRecord keeps the in-memory
 * list and the database in step. The caller supplies the page views, each tagged with a
 * PraiseItemHolder. instantiateItem and destroyItem add and remove that same view rather than
 * creating new ones. Taps on a page's two buttons go to an optional ActionListener with the page
 * index and an action code.
 */
package com.valleza.cardbabyclient.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.index.bean.PraiseItem;
import com.valleza.cardbabyclient.index.bean.PraiseRecord;
import com.valleza.cardbabyclient.index.dao.PraiseDao;

import java.util.ArrayList;
import java.util.List;

public class BottomPagerAdapter extends PagerAdapter{
    private Context                           context;
    /**
     * The empty list is replaced by the caller's list in the constructor. getCount uses items, so
     * this list needs at least as many entries as items, because instantiateItem calls
     * views.get(position).
     */
    private List<View>                        views = new ArrayList<>();
    private List<PraiseItem>                  items;
    private ActionListener                    listener;
    /**
     * Stays null when PraiseDao finds no rows; addPraiseRecord creates it on first use.
     */
    private List<PraiseRecord>                praiseRecords;

    public BottomPagerAdapter(Context context, List<PraiseItem> items, List<View> views){
        this.context = context;
        this.items = items;
        this.views = views;
        // PraiseDao closes its database at the end of loadPraiseRecords, which is why
        // addPraiseRecord builds a fresh DAO for each save.
        PraiseDao praiseDao = new PraiseDao(context);
        praiseRecords = praiseDao.loadPraiseRecords();
    }

    @Override
    public int getCount(){
        // A null item list gives an empty pager instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    public void setListener(ActionListener listener){
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        View view = views.get(position);
        // Each page view must carry its holder under the tag key
        // R.layout.layout_bottom_pager_content; without it the field accesses below have no holder
        // to work on.
        PraiseItemHolder holder = (PraiseItemHolder) view.getTag(R.layout.layout_bottom_pager_content);
        PraiseItem item = items.get(position);
        String title = item.getTitle();
        // Null or empty fields are shown as an empty string.
        holder.titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        String outline = item.getOutline();
        holder.outlineView.setText(TextUtils.isEmpty(outline) ? "" : outline);
        String createTime = item.getCreateTime();
        holder.createTimeView.setText(TextUtils.isEmpty(createTime) ? "" : createTime);
        String author = item.getAuthor();
        holder.authorView.setText(TextUtils.isEmpty(author) ? "" : author);
        long commentCount = item.getCommentCount();
        holder.commentCountView.setText(String.valueOf(commentCount));
        long praiseCount = item.getPraiseCount();
        holder.praiseCountView.setText(String.valueOf(praiseCount));

        // Listeners are set again each time a page is instantiated, so each one reports the
        // position of the page it belongs to.
        holder.praiseButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(listener != null){
                    // 1 == praise;
                    listener.onItemAction(position, ActionListener.ACTION_PRAISE);
                }
            }
        });

        holder.commentButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(listener != null){
                    // 2 == comment
                    listener.onItemAction(position, ActionListener.ACTION_COMMENT);
                }
            }
        });

        if(praiseRecords != null && praiseRecords.size() > 0){
            long itemId = item.getItemId();
            // findPraiseRecord returns the last record when no id matches, so the id is compared
            // again before the record is trusted.
            PraiseRecord record = findPraiseRecord(itemId);
            if(record != null && record.getItemId() == itemId){
                int positionValue = record.getPosition();
                // A record such as (itemId 7, position 1) lights the praise icon and dims the
                // comment icon; (7, 2) or any other value does the reverse.
                if(positionValue == 1){
                    holder.praiseIcon.setImageResource(R.drawable.icon_praise);
                    holder.commentIcon.setImageResource(R.drawable.icon_un_praise);
                }else {
                    holder.praiseIcon.setImageResource(R.drawable.icon_un_praise);
                    holder.commentIcon.setImageResource(R.drawable.icon_praise);
                }
            }else {
                // A record for a different item counts as no record, and both icons are dimmed.
                resetPraiseIcons(holder);
            }
        }else {
            resetPraiseIcons(holder);
        }
        container.addView(view);
        return view;
    }

    private void resetPraiseIcons(PraiseItemHolder holder){
        holder.praiseIcon.setImageResource(R.drawable.icon_un_praise);
        holder.commentIcon.setImageResource(R.drawable.icon_un_praise);
    }

    /**
     * Keeps at most one record per item id. It drops earlier records for the id, appends the new
     * one, then persists it with insert-or-update. Pages already on screen keep their icons until
     * they are instantiated again.
     */
    public void addPraiseRecord(PraiseRecord record){
        if(record != null){
            if(praiseRecords == null){
                praiseRecords = new ArrayList<>();
            }
            // Walks backwards so that removing an entry does not shift the indices still to be
            // checked.
            for(int i = praiseRecords.size() - 1; i >= 0; i--){
                if(praiseRecords.get(i).getItemId() == record.getItemId()){
                    praiseRecords.remove(i);
                }
            }
            praiseRecords.add(record);
            PraiseDao praiseDao = new PraiseDao(context);
            praiseDao.savePraiseRecord(record);
        }
    }

    // returns the last record when no id matches
    public PraiseRecord findPraiseRecord(long itemId){
        PraiseRecord praiseRecord = null;
        if(praiseRecords != null){
            int size = praiseRecords.size();
            // Linear scan; the first record whose id matches ends the loop, otherwise the loop
            // leaves the last record in praiseRecord. Returns null only when the list is null or
            // empty.
            for(int i = 0; i < size; i++){
                praiseRecord = praiseRecords.get(i);
                if(itemId == praiseRecord.getItemId()){
                    break;
                }
            }
        }
        return praiseRecord;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // Only detaches the view; it stays in views for reuse when the page is instantiated again.
        container.removeView(views.get(position));
    }

    /**
     * The action code 1 for praise is the same value that, stored as a record's position, lights
     * the praise icon in instantiateItem.
     */
    public interface ActionListener{
        int ACTION_PRAISE = 1;
        int ACTION_COMMENT = 2;

        void onItemAction(int index, int type);
    }
}
