package com.fg.vpn;

import androidx.collection.LongSparseArray;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Records pre/post layout info and the appearing state of ViewHolders.
 */
public class ViewHolderInfoStore {
    /**
     * Bit flags kept in HolderInfo.flags; a record may carry several at once.
     */
    private static final int FLAG_APPEAR = 1;
    private static final int FLAG_PRE = 4;
    private static final int FLAG_POST = 8;

    /**
     * View data records for pre-layout and post layout
     */
    public final IndexedMap<RecyclerView.ViewHolder, HolderInfo> holderInfos =
            new IndexedMap<>();

    public final LongSparseArray<RecyclerView.ViewHolder> changedHolders = new LongSparseArray<>();

    /**
     * Checks whether the holder has a record marked as appearing.
     *
     * @param viewHolder The ViewHolder to query
     */
    public boolean isAppearing( RecyclerView.ViewHolder viewHolder) {
        // A holder with no record counts as not appearing.
        final HolderInfo info = holderInfos.getOrDefault(viewHolder, null);
        return info != null && (info.flags & FLAG_APPEAR) != 0;
    }


    /**
     * Marks the holder as appearing, creating its record if needed.
     *
     * @param holder The ViewHolder whose state is being recorded
     */
    public void markAppeared( RecyclerView.ViewHolder holder) {
        // Creates the record on first use, so this may add a map entry.
        HolderInfo info = holderInfos.getOrDefault(holder, null);
        if (info == null) {
            info = HolderInfo.obtain();
            holderInfos.put(holder, info);
        }
        info.flags |= FLAG_APPEAR;
    }

    /*
     * Removes the appearing flag if the holder has a record.
     */
    public void clearAppeared( RecyclerView.ViewHolder holder) {
        // Never creates a record, so clearing an unknown holder changes nothing.
        HolderInfo info = holderInfos.getOrDefault(holder, null);
        if (info == null) {
            return;
        }
        info.flags &= ~FLAG_APPEAR;
    }

    /**
     * Stores the bounds of the view before a layout calculation, e.g. a pre-layout.
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info The information to save
     */
    public void setPreInfo( RecyclerView.ViewHolder holder,
             RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // Replaces any earlier pre info and sets FLAG_PRE, keeping the other flags.
        HolderInfo record = holderInfos.getOrDefault(holder, null);
        if (record == null) {
            record = HolderInfo.obtain();
            holderInfos.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= FLAG_PRE;
    }

    /**
     * Stores the bounds of the view after a layout calculation, e.g. in post-layout.
     *
     * @param holder The ViewHolder whose information is being saved
     * @param info The information to save
     */
    public void setPostInfo( RecyclerView.ViewHolder holder,
             RecyclerView.ItemAnimator.ItemHolderInfo info) {
        // Replaces any earlier post info and sets FLAG_POST, keeping the other flags.
        HolderInfo record = holderInfos.getOrDefault(holder, null);
        if (record == null) {
            record = HolderInfo.obtain();
            holderInfos.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= FLAG_POST;
    }


    /*
     * Drops the holder from the changed-holders list and recycles its record, if any.
     */
    public void removeViewHolder( RecyclerView.ViewHolder holder) {
        // Scans from the end and stops at the first match, so only one slot is cleared per call.
        for (int i = changedHolders.size() - 1; i >= 0; i--) {
            if (holder == changedHolders.valueAt(i)) {
                // The slot is marked deleted instead of shifted so indexes stay stable; the
                // garbage flag lets the list compact later.
                changedHolders.removeAt(i);
                break;
            }
        }

        // Removed from the map before recycling, so the pool never gets a record that is still
        // mapped.
        final HolderInfo info = holderInfos.remove(holder);
        if (info != null) {
            HolderInfo.recycle(info);
        }
    }

    /**
     * Removes and returns the pre or post info recorded for the holder. The record is
     * recycled once it holds neither.
     *
     * @param key The ViewHolder we are interested in.
     * @param lookForFlag Either {@link #FLAG_PRE} or {@link #FLAG_POST}
     * @return The associated record info, or null if there is no info recorded for the given
     *         holder.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popFromLayoutStep( RecyclerView.ViewHolder key, int lookForFlag) {
        final int index = holderInfos.indexOfKey(key);
        if (index < 0) {
            return null;
        }
        final HolderInfo info = holderInfos.valueAt(index);
        // With no matching bit set, null is returned and the record is left untouched.
        if (info != null && (info.flags & lookForFlag) != 0) {
            info.flags &= ~lookForFlag;
            final RecyclerView.ItemAnimator.ItemHolderInfo result;
            if (lookForFlag == FLAG_PRE) {
                result = info.preInfo;
            } else if (lookForFlag == FLAG_POST) {
                result = info.postInfo;
            } else {
                // Any other flag throws once its bit is found set on the record.
                throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if not pre/post anymore, remove the info
            if ((info.flags & (FLAG_PRE | FLAG_POST)) == 0) {
                holderInfos.removeAt(index);
                HolderInfo.recycle(info);
            }
            return result;
        }
        return null;
    }

    public static class HolderInfo {

        public int flags;

        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        /**
         * Reuses a pooled record when there is one and allocates only when the pool is empty.
         */
        public static HolderInfo obtain() {
            HolderInfo info = pool.acquire();
            return info == null ? new HolderInfo() : info;
        }

        /**
         * References are cleared before release so pooled records don't keep old layout info
         * alive.
         */
        public static void recycle(HolderInfo info) {
            info.flags = 0;
            info.preInfo = null;
            info.postInfo = null;
            pool.release(info);
        }

        /**
         * The pool is created with a size argument of 20.
         */
        public static Pools.SimplePool<HolderInfo> pool = new Pools.SimplePool<>(20);


    }



    public interface HolderInfoCallback {
    }


}
