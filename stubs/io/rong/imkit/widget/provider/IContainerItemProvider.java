// Stands in for RongCloud IMKit's message template interface, in-process.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Draws one kind of row of the chat screen. */
public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View view, int position, T data, UIMessage message);

    /** Draws the messages of its @ProviderTag class (registered with RongIM.registerMessageTemplate). */
    abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider<T> {

        public abstract Spannable getContentSummary(T data);

        public abstract void onItemClick(View view, int position, T content, UIMessage message);

        public abstract void onItemLongClick(View view, int position, T content, UIMessage message);
    }
}
