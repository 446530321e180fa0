package com.galmelio.client;

import java.util.Map;

class OpenMessageTypeAction extends ClickTask {
	final PKMain2 main;
	
	OpenMessageTypeAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		// With a type parameter, a CreateListScreen2 for that type goes to removePage. Otherwise
		// createListTask runs.
		if (main.urlParts.length > 1) {
			Map params = PKMain2.parseQuery(main.urlParts[1]);
			String createType = (String)params.get("type"); 
			if (createType != null) {
				main.removePage(new CreateListScreen2(main, createType));
				return;
			}
		}
		
		main.createListTask.execute();
	}
}
