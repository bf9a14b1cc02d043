// Stand-in for DBFlow's BaseModel (obfuscated com.raizlabs.android.dbflow.f.b_2): a model saves,
// updates and deletes its own row through its table's adapter.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public class b_2 {

    /**
     * Inserts the row, or replaces it when its primary key is already stored.
     */
    public void save() {
        adapter().save(this);
    }

    public void update() {
        adapter().update(this);
    }

    public void delete() {
        adapter().delete(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private i<b_2> adapter() {
        return (i<b_2>) (i) FlowManager.getModelAdapter(getClass());
    }
}
