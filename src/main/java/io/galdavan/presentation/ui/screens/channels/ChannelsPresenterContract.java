package io.galdavan.presentation.ui.screens.channels;

/**
 * Presenter of the channels screen, typed to ChannelsViewContract; items are addressed by String
 * id.
 */
public interface ChannelsPresenterContract extends com.c.a.a.a.b.a.a_2<ChannelsViewContract> {

    boolean isSelected(String id);

    void select(String id);

    int indexOf(String id);

    int countOf(String group);

    int sizeOf(String group);

    void scrollToTop();

    int getCount();

    void reload();

    void clearSelection();

    boolean hasSelection();

    String getKeyAt(int index);
}
