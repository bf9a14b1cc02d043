/*
 * Supplies the chat input plugins for a conversation: every conversation gets image and file
 * plugins, and group conversations also get notice and class-vote plugins. A fresh list is built
 * on each call.
 */
package com.daldarix.schooloa.center_unit.imlib;

import com.daldarix.schooloa.center_unit.imlib.plugin.ClassVotePlugin;
import com.daldarix.schooloa.center_unit.imlib.plugin.FilePlugin;
import com.daldarix.schooloa.center_unit.imlib.plugin.NoticePlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ChatExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = new ArrayList<>();
        pluginModules.add(new ImagePlugin());
        pluginModules.add(new FilePlugin());
        // The list keeps insertion order: image, file, then the group-only pair.
        if (conversationType == Conversation.ConversationType.GROUP) {
            pluginModules.add(new NoticePlugin());
            pluginModules.add(new ClassVotePlugin());

        }
        return pluginModules;
    }

}
