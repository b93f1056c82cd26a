package itemlist

import fo.n_2
import usecase.UseCase
import venue.Venue

interface ItemListUseCase : UseCase.NoInputUseCase<n_2<List<Venue>>> {

    /**
     * Returns directly, alongside the no-input use case that yields the venue list.
     */
    fun isEmpty(): Boolean
}
