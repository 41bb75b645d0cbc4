/*
 * Binds one of three row kinds (installed apps, languages or saved tag records) to a list. The
 * kind is chosen once for the whole adapter by viewType, not per item. onCreateViewHolder inflates
 * the matching layout and builds its holder. onBindViewHolder casts the item at a position to the
 * model that kind expects and fills the holder's views. Every holder reports clicks through the
 * shared listener field.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.ItemClickCallback;

import model.AppItem;
import model.LanguageItem;
import model.NfcTagItem;

import nfctag.reader.nfctag.writer.ngctag.task.AddTagTaskActivity;
import nfctag.reader.nfctag.writer.ngctag.task.R;

import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public final class MultiTypeAdapter extends ItemAdapter {
    /**
     * 0 selects app rows, 1 selects language rows, and any other value selects tag-record rows; it
     * also fixes which model class every element of items must be.
     */
    public final int viewType;
    public final List items;
    public final ItemClickCallback listener;

    public MultiTypeAdapter(List items, ItemClickCallback listener, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Shortcut for app rows: viewType is fixed at 0 and the activity serves as the click listener.
     */
    public MultiTypeAdapter(List applications, AddTagTaskActivity addTagTaskActivity) {
        this.viewType = 0;
        this.items = applications;
        this.listener = addTagTaskActivity;
    }

    @Override
    public int getItemViewType(int position) {
        // In mode 0 each position reports itself as its own type; every other mode reports 0 for
        // all rows. Holder creation does not use this value and switches on the adapter's viewType
        // instead.
        switch (this.viewType) {
            case 0:
                return position;
            default:
                return 0;
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (this.viewType) {
            case 0:
                // attachToRoot is false, so the row gets the parent's layout params but is not
                // added to the parent here.
                View appView = inflater.inflate(R.layout.install_app_list_item, parent, false);
                return new AppViewHolder(this, appView);
            case 1:
                View languageView = inflater.inflate(R.layout.item_language, parent, false);
                return new LanguageViewHolder(this, languageView);
            default:
                View nfcDataView = inflater.inflate(R.layout.item_nfc_data, parent, false);
                return new NfcDataViewHolder(this, nfcDataView);
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                AppViewHolder appViewHolder = (AppViewHolder) holder;
                // In this mode items must hold AppItem; any other element type makes the cast
                // throw.
                AppItem appItem = (AppItem) items.get(position);
                appViewHolder.nameView.setText(appItem.name);
                appViewHolder.versionView.setText(appItem.versionName);
                if (appViewHolder.iconView != null) {
                    // The icon is stored as Base64 text. BitmapFactory returns null for bytes it
                    // cannot decode, which leaves the image view empty.
                    byte[] decodedString = Base64.decode(appItem.iconBase64, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    appViewHolder.iconView.setImageBitmap(decodedByte);
                } else {
                    appViewHolder.iconView.setImageResource(R.drawable.ic_launcher_background);
                }
                break;
            case 1:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                String language = ((LanguageItem) items.get(position)).name;
                languageViewHolder.languageView.setText(language);

                int flag = ((LanguageItem) items.get(position)).flag;
                languageViewHolder.flagView.setImageResource(flag);

                boolean done = ((LanguageItem) items.get(position)).selected;
                // GONE rather than INVISIBLE, so an unselected row reserves no space for the check
                // mark.
                if (done) {
                    languageViewHolder.doneView.setVisibility(View.VISIBLE);
                } else {
                    languageViewHolder.doneView.setVisibility(View.GONE);
                }
                break;
            default:
                NfcDataViewHolder nfcDataViewHolder = (NfcDataViewHolder) holder;
                String type = ((NfcTagItem) items.get(position)).type;
                nfcDataViewHolder.typeView.setText(type);

                String data = ((NfcTagItem) items.get(position)).data;
                nfcDataViewHolder.dataView.setText(data);

                int tagSize = ((NfcTagItem) items.get(position)).size;
                // The stored byte count gets a unit suffix; for example, size 42 shows as "42
                // Bytes".
                nfcDataViewHolder.sizeView.setText(tagSize + " Bytes");

                String tagDateTime = ((NfcTagItem) items.get(position)).dateTime;
                nfcDataViewHolder.dateTimeView.setText(tagDateTime);

                break;
        }
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

}
