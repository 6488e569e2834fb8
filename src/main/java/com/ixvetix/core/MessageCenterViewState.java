/*
 * Describes one full message center screen as an immutable value: a configuration name plus
 * header, settings, no-messages and message list descriptors. Equality, hashing and text form
 * cover all five. The class constants give configuration names, but the constructor accepts any
 * string without checking it.
 */
package com.ixvetix.core;

public final class MessageCenterViewState {

    /**
     * These are plain String constants, so compare them with equals rather than by reference, as
     * this class's own equals does for mConfiguration.
     */
    public static final String MESSAGE_LIST_CONFIGURATION = "MessageList";

    public static final String NO_MESSAGES_CONFIGURATION = "NoMessages";

    public static final String PERMISSIONS_NEEDED_CONFIGURATION = "PermissionsNeeded";

    public static final String ERROR_CONFIGURATION = "Error";

    public static final String LOADING_CONFIGURATION = "Loading";

    final String mConfiguration;

    /**
     * The header is the only optional part: equals, hashCode and toString all accept a null
     * header.
     */
    final MessageCenterHeaderViewDescriptor mHeader;

    final MessageCenterSettingsViewDescriptor mSettingsView;

    final NoMessagesViewDescriptor mNoMessagesView;

    final MessageListViewDescriptor mListView;

    public MessageCenterViewState(
            String configuration,
            MessageCenterHeaderViewDescriptor header,
            MessageCenterSettingsViewDescriptor settingsView,
            NoMessagesViewDescriptor noMessagesView,
            MessageListViewDescriptor listView) {
        this.mConfiguration = configuration;
        this.mHeader = header;
        this.mSettingsView = settingsView;
        this.mNoMessagesView = noMessagesView;
        this.mListView = listView;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public MessageCenterHeaderViewDescriptor getHeader() {
        return mHeader;
    }

    public MessageCenterSettingsViewDescriptor getSettingsView() {
        return mSettingsView;
    }

    public NoMessagesViewDescriptor getNoMessagesView() {
        return mNoMessagesView;
    }

    public MessageListViewDescriptor getListView() {
        return mListView;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageCenterViewState)) {
            return false;
        }

        MessageCenterViewState o = (MessageCenterViewState)other;
        // The configuration, settings, no-messages and list descriptors are dereferenced directly.
        // All four must be non-null in any instance that is compared or hashed, whatever the
        // configuration; only the header may be null.
        return this.mConfiguration.equals(o.mConfiguration)
            && (this.mHeader == null && o.mHeader == null || this.mHeader != null && this.mHeader.equals(o.mHeader))
            && this.mSettingsView.equals(o.mSettingsView)
            && this.mNoMessagesView.equals(o.mNoMessagesView)
            && this.mListView.equals(o.mListView);
    }

    @Override
    public int hashCode() {
        // The header adds 0 when null. The other four hashes come from their own descriptors, so a
        // change deep inside, such as a different filter option in the header, changes this hash
        // too.
        int r = 17;
        r = 31 * r + this.mConfiguration.hashCode();
        r = 31 * r + (this.mHeader == null ? 0 : this.mHeader.hashCode());
        r = 31 * r + this.mSettingsView.hashCode();
        r = 31 * r + this.mNoMessagesView.hashCode();
        r = 31 * r + this.mListView.hashCode();

        return r;
    }

    @Override
    public String toString() {
        return "MessageCenterViewState{"
                + "mConfiguration=" + mConfiguration
                + ",mHeader=" + mHeader
                + ",mSettingsView=" + mSettingsView
                + ",mNoMessagesView=" + mNoMessagesView
                + ",mListView=" + mListView
            + "}";
    }
}
