package y7

import v3.CoinService

object CoinServiceImpl : CoinService
