/*
 * Callbacks a reply list raises for taps on accepters, comments, and the delete, attachment, image
 * and reply controls, each with the positions and item involved. Extending Serializable lets an
 * implementation be stored wherever a Serializable is expected.
 */
package com.daldarix.schooloa.adapter;

import android.view.View;

import com.daldarix.schooloa.bean.impls.IComment;

import java.io.Serializable;

public interface ReplyActionListener<T> extends Serializable {

    void onAccepterClick(int replyPosition, int accepterPosition);

    void onCommentClick(int replyPosition, int commentPosition, T reply, IComment comment);

    void onCommentLongClick(int replyPosition, int commentPosition, T reply, IComment comment);

    void onDeleteClick(View v, int position, T data);

    void onAttachClick(View v, int position, T data);

    void onImageClick(View v, int position, T data);

    void onReplyClick(View view, int replyPosition, T reply);

}
