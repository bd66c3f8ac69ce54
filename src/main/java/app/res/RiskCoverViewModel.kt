/*
 * Empty view model that RiskCoverComponent creates and passes into its API.
 */
package app.res

import tv.athena.live.base.mvvm.ComponentViewModel

class RiskCoverViewModel : ComponentViewModel<RiskCoverComponent>()
