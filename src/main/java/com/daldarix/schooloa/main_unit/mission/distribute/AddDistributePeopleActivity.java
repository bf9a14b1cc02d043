/*
 * Applies pending removals and then additions to the inherited selectedIds, drops duplicates, and
 * returns the IDs with result code 374.
 */
package com.daldarix.schooloa.main_unit.mission.distribute;

import android.content.Intent;

import com.daldarix.schooloa.main_unit.NewSelectDoMissionPeopleActivity;

import java.util.HashSet;

public class AddDistributePeopleActivity extends NewSelectDoMissionPeopleActivity {
    @Override
    public void onClickCommit() {
        // Removals run before additions, so an ID present in both sets ends up selected.
        for (String id : removedIds) {
            selectedIds.remove(id);
        }
        for (String id : addedIds) {
            selectedIds.add(id);
        }
        // 删除重复的id
        HashSet<String> tempSet = new HashSet<>();
        tempSet.addAll(selectedIds);
        selectedIds.clear();
        selectedIds.addAll(tempSet);


        Intent intent = new Intent();
        intent.putExtra("KEY_ALL_SELECT_IDS", selectedIds);
        setResult(374, intent);
        finish();
    }
}
