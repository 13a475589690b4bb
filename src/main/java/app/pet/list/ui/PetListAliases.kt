package app.pet.list.ui

// PetListFragment names its list adapter and its key SDK callback by these names.
typealias RequestBuilder = PetCardAdapter

typealias SdkCallback = RequestOptions
