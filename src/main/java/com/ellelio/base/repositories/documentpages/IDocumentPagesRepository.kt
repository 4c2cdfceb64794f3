/*
 * Adds nothing to IPagingRepository; it fixes the paged item type to DocumentPage.
 */
package com.ellelio.base.repositories.documentpages

import com.ellelio.base.models.files.DocumentPage
import com.ellelio.base.repositories.IPagingRepository

interface IDocumentPagesRepository : IPagingRepository<DocumentPage> { }
