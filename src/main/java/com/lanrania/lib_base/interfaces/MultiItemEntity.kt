/*
 * Interface through which an entity exposes its item type as an integer.
 */
package com.lanrania.lib_base.interfaces

interface MultiItemEntity {

    /**
     * item type
     */
    fun getItemType(): Int
}
