/*
 * Feeds a RecyclerView one row per EncryptedValue. Each row shows the decrypted first key as its
 * name and loads an image through Picasso from the decrypted second key. Tapping the row starts a
 * VIEW intent on the decrypted payload. The ViewHolder looks up the two child views once, so
 * binding only sets their content.
 */
package com.belletia.community;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private final List<EncryptedValue> items;
    private final Context context;

    public ItemAdapter(List<EncryptedValue> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the layout's own layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture it. Each row's listener decrypts its own
        // item's payload only when tapped, not while binding.
        final EncryptedValue item = items.get(position);
        holder.name.setText(item.decryptFirstKey());
        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out before loading.
        Picasso.with(context).load(item.decryptSecondKey()).fit().into(holder.image);
        // A tap opens the row's link.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.decryptPayload())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txtname);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
