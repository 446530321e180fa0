package com.galmelio.client;

class LocatingState extends ClickTask
{

  final PKMain2 main;

  LocatingState(PKMain2 main)
  {
    super();
    this.main = main;
  }

  @Override
  public void execute()
  {
    // Updates start before the boot screen moves to step 2; the extra info line is cleared. A fix
    // reported before this step is dropped with its stale signal, so the account gets a fresh one.
    main.bootStateMachine.setState(StartupState.LOCATE_CREATE, AccountState.UNKNOWN);
    main.locationFinder.requestLocation();
    main.locationFinder.startTimeout(4000);
    main.setGameView(main.bootScreen);
    main.setLoadingStep(2);
    main.host.findTextView(R.id.label_bootmessage).setText(R.string.boot_locating_you);
    main.host.findTextView(R.id.label_more_info).setText("");
  }
}
