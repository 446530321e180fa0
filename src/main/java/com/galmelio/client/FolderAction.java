/*
 * Requests the topics of the folder named by the folderid query parameter. Its label is looked up
 * among the loaded folders, falling back to "???", and with no folderid nothing happens.
 */
package com.galmelio.client;

import com.galmelio.client.protocol.TopicFolder;

import java.util.List;
import java.util.Map;

class FolderAction extends ClickTask {
	final PKMain2 main;
	
	FolderAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		Map query = PKMain2.parseQuery(main.urlParts[1]);
		
		String folderId = (String)query.get("folderid");
		String label = "???";
		if (folderId != null) {
			List<TopicFolder> folders = main.messageBoard.getItems();
			for (TopicFolder folder: folders) {
				// There is no break, so with duplicate ids the last match's name wins.
				if (folder.id.equals(folderId)) {
					label = folder.name;
				}
			}
				
			main.requestTopics(folderId, label);
		}
	}
}
