package cc.qzone.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html image getter for texts with pictures in them (emoticons, inline images): each picture is
 * fetched and, once loaded, drawn at the text's line height and the text view laid out again.
 */
public class MyImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public MyImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        final int size = (int) (textView.getTextSize() * 1.2f);
        holder.setBounds(0, 0, size, size);
        Glide.with(context).load(source).into(new SimpleTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicHeight() > 0 ? size * resource.getIntrinsicWidth() / resource.getIntrinsicHeight() : size;
                resource.setBounds(0, 0, width, size);
                holder.addLevel(1, 1, resource);
                holder.setBounds(0, 0, width, size);
                holder.setLevel(1);
                textView.setText(textView.getText());
            }
        });
        return holder;
    }
}
