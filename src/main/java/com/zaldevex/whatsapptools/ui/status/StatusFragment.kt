package com.zaldevex.whatsapptools.ui.status

/**
 * Kept distinct from 1001 and 1003 so activity results are not confused.
 */
const val REQUEST_ACTION_OPEN_DOCUMENT_TREE = 1002
const val REQ_READ_EXTRENAL_STORAGE = 1005
