/*
 * Declares one callback that receives an id, a name and a position.
 */
package com.selvobex.hometiku.teacherclass.onclick;

public interface ThrildOnClickListener {
    void onClick(String id, String name, int position);
}
