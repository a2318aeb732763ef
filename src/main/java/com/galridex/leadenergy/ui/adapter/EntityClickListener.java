/*
 * A callback that adapters hand to their row holders, with int codes for the action passed to
 * onEntityAction.
 */
package com.galridex.leadenergy.ui.adapter;

import com.galridex.leadenergy.db.entities.BaseEntity;

/**
 * Receives item actions from entity adapters
 */
public interface EntityClickListener {
    int ENTITY_ACTION_DELETE = -1;
    int ENTITY_ACTION_CLICK = 0;
    int ENTITY_ACTION_SETUP = 1;
    int ENTITY_ACTION_SELECT = 2;

    void onEntityAction(BaseEntity item, int action);

    void onEntityStateChanged(BaseEntity item, int state);
}
