/*
 * Switches the game view to the upgrade page.
 */
package com.galmelio.client;

class OpenSettingsScreenState extends ClickTask
{

  final PKMain2 main;

  OpenSettingsScreenState(PKMain2 main)
  {
    super();
    this.main = main;
  }

  @Override
  public void execute()
  {
    main.setGameView(main.upgradePage);
  }
}
