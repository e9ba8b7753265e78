/*
 * Callbacks for a search list's owner: editing an item, a shown menu, and hiding search.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;

public interface AdapterAppSearchListener {

    void onEdit(Item item);

    void onShowMenu();

    void onGoneSearch();
}
