/*
 * Creates a FilteredLibraryRepository exposed as IFilteredLibraryRepository, combining a
 * caller-supplied filter type with five dependencies resolved from the Koin scope by type.
 */
package com.ellelio.forever.app

import com.ellelio.base.models.files.LibraryFilterType
import com.ellelio.base.repositories.memories.FilteredLibraryRepository
import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LibraryFilteredRepositoryFactory :
    Function2<Scope, DefinitionParameters, IFilteredLibraryRepository> {
    override fun invoke(scope: Scope, params: DefinitionParameters): IFilteredLibraryRepository {
        // The filter type is read by position, so it must be the first injection parameter; the
        // caller chooses the filter, and the rest comes from the scope.
        val type = params.component1<LibraryFilterType>()
        return FilteredLibraryRepository(
            type,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
