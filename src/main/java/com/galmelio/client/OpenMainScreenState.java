package com.galmelio.client;

class OpenMainScreenState extends ClickTask
{

  final PKMain2 main;

  OpenMainScreenState(PKMain2 pkmain2)
  {
    super();
    main = pkmain2;
  }

  @Override
  public void execute()
  {
    // Only swaps the visible game view; nothing else changes.
    main.setGameView(main.mainScreen);
  }
}
