package com.talbevik.notebook.ui

// NotebookFragment opens the add/edit screen under this name.
typealias NotebookEditActivity = AddNotebookActivity
