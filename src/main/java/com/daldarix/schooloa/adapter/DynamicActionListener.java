/*
 * Callbacks through which CircleAdapter rows report taps on posts, images, likes, delete,
 * comments, the header cover and the unread notice; positions are post list indexes, and comment
 * callbacks add the comment's index.
 */
package com.daldarix.schooloa.adapter;

import android.view.View;

import com.daldarix.schooloa.bean.impls.IComment;

import java.io.Serializable;

public interface DynamicActionListener<T> extends Serializable{

    void onDynamicClick(View view, int position, T dynamic);

    void onImageClick(View view, int imageIndex, T dynamic);

    void onPraiseClick(View view, int position, T dynamic);

    void onCoverClick(View view);

    void onNoticeClick(View view);

    void onDeleteClick(View view, int position, T dynamic);

    void onCommentLayoutClick(View view, int position, T dynamic);

    void onCommentItemClick(int position, int commentposition, T dynamic, IComment comment);

    void onCommentItemLongClick(int position, int commentPosition, T dynamic, IComment comment);
}
