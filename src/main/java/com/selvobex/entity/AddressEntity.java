package com.selvobex.entity;

import java.util.List;

/**
 * Reply of info/addressListForApp and info/saveAddressShowListForApp: the user's addresses.
 */
public class AddressEntity extends BaseEntity {

    private List<EntityAddress> entity;

    public List<EntityAddress> getEntity() {
        return entity;
    }

    public void setEntity(List<EntityAddress> entity) {
        this.entity = entity;
    }
}
