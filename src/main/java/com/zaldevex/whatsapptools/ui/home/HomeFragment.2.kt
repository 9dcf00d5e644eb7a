package com.zaldevex.whatsapptools.ui.home

/**
 * Request codes must stay distinct from each other and from those in StatusFragment.
 */
const val REQUEST_ACTION_OPEN_DOCUMENT_TREE_CLEANER = 1003
const val REQ_CODE_CLEAN_FILES = 1001
