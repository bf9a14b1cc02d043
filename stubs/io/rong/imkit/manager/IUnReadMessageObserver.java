// Stands in for RongCloud IMKit's unread count observer, in-process.
package io.rong.imkit.manager;

/** Told the signed-in user's unread total (main thread). */
public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
