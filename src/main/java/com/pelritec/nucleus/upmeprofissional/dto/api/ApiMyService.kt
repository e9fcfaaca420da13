/*
 * Groups several service items under one _id and turns them into a single MyService, merging the
 * items' services into one list.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.models.MyService

data class ApiMyService (
    val _id: String,
    val services: List<ApiServiceItemOfApiMyService>) {

    // Takes the shared details from the first item and collects every item's service
    fun toMyService(): MyService {
        // first() throws NoSuchElementException when services is empty, so this conversion needs
        // at least one item.
        val firstService = services.first()

        // Items after the first add only their service, so any differing description, duration or
        // amount among them is dropped.
        return MyService(
            _id = _id,
            description = firstService.description,
            duration = firstService.duration,
            type = firstService.type,
            audience = firstService.audience,
            isVisible = firstService.isVisible,
            service = services.map { it.service }.toMutableList(),
            amount = firstService.amount
        )
    }
}
