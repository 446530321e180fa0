/*
 * Click task that sets up the payment manager for the food catalog with the player's user id, then
 * opens the configured buy-food URL.
 */
package com.galmelio.client;

class BuyFoodAction extends ClickTask {
	final PKMain2 main;
	
	BuyFoodAction(final PKMain2 main) {
		this.main = main;
	}

	@Override
	public void execute() {
		main.paymentManager.init(main, "PARALLEL_KINGDOM", "FOOD_CATALOG_ZONG", main.playerState.getUserId());
		main.onSelectItem(main.dialogHelper.getHelpStrings().getString("buy_food_url2"));
	}
}
