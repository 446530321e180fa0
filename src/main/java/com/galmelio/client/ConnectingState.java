/*
 * Puts the boot screen up at loading step 1 with the connecting-to-server message, and blanks the
 * extra info line.
 */
package com.galmelio.client;

class ConnectingState extends ClickTask
{

  final PKMain2 main;

  ConnectingState(PKMain2 main)
  {
    super();
    this.main = main;
  }

  @Override
  public void execute()
  {
    main.setGameView(main.bootScreen);
    main.setLoadingStep(1);
    main.host.findTextView(R.id.label_bootmessage).setText(R.string.boot_connecting_to_server);
    main.host.findTextView(R.id.label_more_info).setText("");
  }
}
