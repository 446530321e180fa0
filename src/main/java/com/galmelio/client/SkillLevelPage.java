package com.galmelio.client;

import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows the level list for one skill, with the remaining skill points in the title bar. show
 * builds the list and registers a catalog listener; dismiss must run before the next show, since
 * the field keeps only the latest listener.
 */
class SkillLevelPage implements ActionHandler
{

  final PKMain2 main;
  final CharSequence title;
  final String skillId;
  private ScreenLifecycle catalogListener;

  public SkillLevelPage(PKMain2 main, String skillId)
  {
    this.main = main;
    // The skillId must exist in the current catalog, otherwise getCatalogItem returns null and
    // reading its label throws.
    title = main.playerState.getCatalogItem(skillId).label;
    this.skillId = skillId;
  }

  @Override
  public String getTitle()
  {
    return (new StringBuilder()).append("pkclient://skills?").append("skillid=").append(skillId).toString();
  }

  @Override
  public void show()
  {
    main.setGameLayout(R.layout.skills_level_list);
    ((TextView)main.findViewById(R.id.titlebar)).setText((new StringBuilder()).append(main.host.getText(R.string.skill_points_remaining)).append(": ").append(main.playerState.getCatalog().skillPoints).toString());
    ListView listview = (ListView)main.findViewById(R.id.list);
    BaseAdapter skillleveladapter = new SkillLevelAdapter(this);
    listview.setAdapter(skillleveladapter);
    listview.setOnItemClickListener(new SkillLevelClickListener(this));
    catalogListener = new SkillPointsRefresher2(this, skillleveladapter);
    // The listener is registered only between show and dismiss, so catalog updates reach this page
    // only while it is shown.
    main.playerState.addSectionListener(catalogListener);
    skillleveladapter.notifyDataSetChanged();
  }

  @Override
  public void dismiss()
  {
    main.playerState.removeSectionListener(catalogListener);
  }

  @Override
  public void setProgress(int i)
  {
  }
}
