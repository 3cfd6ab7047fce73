/*
 * Rebuilds the talent header from a group-info reply on AppInfo's handler. It adds one
 * DiscoverTalentTopLayout per group_info_array entry, in array order.
 */
package com.meltavex.photo.android.ui.discover.ui;

import com.meltavex.photo.android.json.JsonArray;
import com.meltavex.photo.android.json.JsonObject;
import com.meltavex.photo.android.ui.discover.data.TalentItem;
import com.meltavex.photo.android.ui.discover.parse.TalentItemParse;
import com.meltavex.photo.android.ui.discover.view.DiscoverTalentTopLayout;
import com.meltavex.photo.android.utils.ServiceError;

class DiscoverUserFragment$3$1
	implements Runnable
{
  private DiscoverUserFragment$3 response;
  private JsonObject result;

  DiscoverUserFragment$3$1(DiscoverUserFragment$3 response, JsonObject result)
  {
    this.response = response;
    this.result = result;
  }

  @Override
  public void run()
  {
    if (ServiceError.handleResponseWithToast(result, true))
    {
      long code = this.result.getNum("code");
      // Views are touched only when the error check passes and code is 0. Otherwise the previous
      // header rows stay.
      if (code == 0)
      {
        JsonArray groupInfoArray = this.result.getJsonArray("group_info_array");
        // Clearing comes before the null check, so a successful reply without group_info_array
        // leaves the header empty rather than showing stale rows.
        this.response.fragment.talentContainer.removeAllViews();
        if (groupInfoArray != null)
        {
          int j = 0;
          while (j < groupInfoArray.size())
          {
            TalentItem talentItem = TalentItemParse.parseTalentItem((JsonObject)groupInfoArray.get(j));
            DiscoverTalentTopLayout talentTopLayout = new DiscoverTalentTopLayout(this.response.fragment.getActivity());
            talentTopLayout.setTalentItem(talentItem);
            // Only the last row hides its divider. With 3 entries, that is j == 2.
            if (j == -1 + groupInfoArray.size())
              talentTopLayout.setDividerVisible(false);
            this.response.fragment.talentContainer.addView(talentTopLayout);
            ++j;
          }
        }
      }
    }
  }
}
