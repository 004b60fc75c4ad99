/*
 * Declares image storage: save returns a Long, getAll lists entities, getPieces takes an original
 * id.
 */
package com.dorrovik.win2018.draw.repository;

import com.dorrovik.win2018.draw.model.ImageEntity;

import java.util.List;

public interface ImageDao {

    Long save(ImageEntity image);

    List<ImageEntity> getAll();

    List<ImageEntity> getPieces(Long originalId);
}
