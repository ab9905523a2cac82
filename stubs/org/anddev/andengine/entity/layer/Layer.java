/* Stand-in for AndEngine's Layer: an ordered list of entities, sortable by z-index. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.entity.Entity;

public class Layer {

	private final ArrayList<Entity> mEntities = new ArrayList<Entity>();

	public void addEntity(Entity pEntity) {
		this.mEntities.add(pEntity);
	}

	public boolean removeEntity(Entity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	/** Stable sort: entities of equal z-index keep the order they were added in. */
	public void sortEntities() {
		Collections.sort(this.mEntities, new Comparator<Entity>() {
			@Override
			public int compare(Entity pA, Entity pB) {
				return Integer.compare(pA.getZIndex(), pB.getZIndex());
			}
		});
	}

	public int getEntityCount() {
		return this.mEntities.size();
	}

	public Entity getEntity(int pIndex) {
		return this.mEntities.get(pIndex);
	}
}
